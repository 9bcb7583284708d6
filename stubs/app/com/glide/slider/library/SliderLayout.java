package com.glide.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.glide.slider.library.Animations.DescriptionAnimation;
import com.glide.slider.library.SliderTypes.BaseSliderView;
import com.glide.slider.library.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the glide slider library, which no registry here serves: only the members the app
 * calls. It shows one slide at a time, turns to the next every setDuration ms (the first turn
 * comes one period after a slide is added), tells its page listeners, stops on stopAutoCycle and
 * goes on after startAutoCycle.
 * Slides change without an animated transition and no page indicator is drawn.
 */
public class SliderLayout extends FrameLayout {

    public enum Transformer { Accordion }

    public enum PresetIndicators { Center_Bottom }

    private final List<View> slides = new ArrayList<>();
    private final List<ViewPagerEx.OnPageChangeListener> listeners = new ArrayList<>();
    private long duration = 4000;
    private int current;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            showPage((current + 1) % slides.size());
            postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlider(BaseSliderView slider) {
        View view = slider.getView();
        view.setVisibility(slides.isEmpty() ? VISIBLE : GONE);
        slides.add(view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startAutoCycle();
    }

    public void setPresetTransformer(Transformer transformer) {
    }

    public void setPresetIndicator(PresetIndicators indicator) {
    }

    public void setCustomAnimation(DescriptionAnimation animation) {
    }

    public void setDuration(long duration) {
        this.duration = duration;
        startAutoCycle();
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void stopAutoCycle() {
        removeCallbacks(turn);
    }

    public void startAutoCycle() {
        stopAutoCycle();
        if (!slides.isEmpty()) postDelayed(turn, duration);
    }

    private void showPage(int page) {
        slides.get(current).setVisibility(GONE);
        current = page;
        slides.get(current).setVisibility(VISIBLE);
        for (ViewPagerEx.OnPageChangeListener listener : listeners) {
            listener.onPageSelected(current);
        }
    }
}
