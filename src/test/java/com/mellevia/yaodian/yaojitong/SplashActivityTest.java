/*
 * Checks SplashActivity's flow under Robolectric, advancing the main looper clock by hand. A
 * non-cancelable agreement dialog must appear within 500 ms. After 同意 the app must move to
 * WelcomeActivity at 2500 ms; on a later launch, tapping 跳过 goes straight to MainActivity. After
 * 不同意 the activity closes with no next screen.
 */
package com.mellevia.yaodian.yaojitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String next(SplashActivity splash) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // Returns the next started activity's class name, or null; each call takes that intent off
        // the shadow's queue.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void agreeGoesToWelcomeFirstThenToMain() {
        SplashActivity splash = start();
        assertEquals("跳过", ((TextView) splash.findViewById(R.id.tv_jump)).getText().toString());
        idle(500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After 2400 ms nothing has started; the next 100 ms reaches 2500 ms and WelcomeActivity.
        idle(2400);
        assertNull(next(splash));
        idle(100);
        assertEquals(WelcomeActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btn_enter).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // A second launch in the same test: after 同意, tapping 跳过 goes straight to MainActivity
        // rather than WelcomeActivity.
        SplashActivity again = start();
        idle(500);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        again.findViewById(R.id.tv_jump).performClick();
        idle(1);
        assertEquals(MainActivity.class.getName(), next(again));
    }

    @Test
    public void disagreeClosesTheApp() {
        SplashActivity splash = start();
        idle(500);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // 3000 ms passes the 2500 ms the agree path waits, so any delayed start would have
        // appeared by now.
        idle(3000);
        assertTrue(splash.isFinishing());
        assertNull(next(splash));
    }
}
