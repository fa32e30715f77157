/*
 * Application subclass whose only addition is the process-wide isFirstMeasure flag, which starts
 * as true.
 */
package com.mellevia.yaodian.yaojitong;

import android.app.Application;

public class MyApplication extends Application {

    public static boolean isFirstMeasure = true;

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
