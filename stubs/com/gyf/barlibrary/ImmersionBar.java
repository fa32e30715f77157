package com.gyf.barlibrary;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Stand-in for the ImmersionBar status-bar library, which no registry serves:
 * only the calls this app makes. init() makes the status bar translucent.
 */
public class ImmersionBar {

    private final Activity activity;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public void init() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
