/*
 * Walks the app's start-up path and prints what each screen shows rather than asserting. The waits
 * follow the splash timing: the agreement dialog is up by 500 ms, and the next screen starts 2500
 * ms after 同意. Each started activity is then built and printed, and its btn_enter is tapped if it
 * has one. Views are printed by a depth-first walk of the window's view tree.
 */
package com.mellevia.yaodian.yaojitong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;


/**
 * The app's start under Robolectric, its host here: launches the manifest's launcher activity,
 * answers the agreement with "同意", lets the app's timers run and prints each screen.
 * Run it with: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        // The launch intent for the app's own id names the manifest's launcher activity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity activity = show(intent);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
        System.out.println("tap: 同意");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        // Asks the activity just shown what it started; the loop ends once one starts nothing,
        // e.g. MainActivity after WelcomeActivity's btn_enter.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = show(intent);
            View enter = activity.findViewById(R.id.btn_enter);
            if (enter != null) {
                System.out.println("tap: " + ((TextView) enter).getText());
                enter.performClick();
            }
        }
    }

    private static Activity show(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start and resume, so its views exist before
        // printing.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("screen: " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        // WebView is itself a ViewGroup, so it is tested first; its page state is printed in place
        // of its children.
        if (view instanceof WebView) {
            WebView webView = (WebView) view;
            System.out.println("  web page: " + shadowOf(webView).getLastLoadedUrl()
                    + ", JavaScript " + webView.getSettings().getJavaScriptEnabled()
                    + ", bridge TWAPIContext: " + shadowOf(webView).getJavascriptInterface("TWAPIContext"));
        } else if (view instanceof TextView && view.isShown()) {
            // Buttons and edit fields are TextViews too, so their text prints here; views that are
            // not shown are skipped.
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
