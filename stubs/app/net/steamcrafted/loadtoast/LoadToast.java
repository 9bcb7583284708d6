package net.steamcrafted.loadtoast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the load-toast library, which no registry here serves: only the members the app
 * calls. The toast is a label laid over the top of the activity's content; show() puts it up with
 * its text, success() and error() mark it (a tick on green, a cross on red) and take it down a
 * second later.
 */
public class LoadToast {

    private static final long SHOWN_AFTER_RESULT_MS = 1000;
    private static final int WAITING = Color.rgb(66, 66, 66);
    private static final int SUCCESS = Color.rgb(46, 125, 50);
    private static final int ERROR = Color.rgb(198, 40, 40);

    private final Activity activity;
    private final TextView label;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String text = "";
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            ViewGroup parent = (ViewGroup) label.getParent();
            if (parent != null) {
                parent.removeView(label);
            }
        }
    };

    public LoadToast(Context context) {
        activity = (Activity) context;
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setPadding(32, 16, 32, 16);
    }

    public LoadToast setText(String text) {
        this.text = text;
        return this;
    }

    public LoadToast show() {
        put(WAITING, text);
        return this;
    }

    public void success() {
        put(SUCCESS, "✔ " + text);
        handler.postDelayed(hide, SHOWN_AFTER_RESULT_MS);
    }

    public void error() {
        put(ERROR, "✖ " + text);
        handler.postDelayed(hide, SHOWN_AFTER_RESULT_MS);
    }

    private void put(int colour, String shown) {
        handler.removeCallbacks(hide);
        label.setBackgroundColor(colour);
        label.setText(shown);
        if (label.getParent() == null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
    }
}
