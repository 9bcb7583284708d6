package com.glide.slider.library.Tricks;

/**
 * Stand-in for the glide slider library, which no registry here serves: only the page listener
 * that SliderLayout tells when it turns to another slide.
 */
public class ViewPagerEx {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
