/*
 * Checks two UI helpers under Robolectric: SelectThreeDialog must report which of its three
 * buttons was tapped and then close, and SpannableClickable must draw text red without an
 * underline.
 */
package com.mellevia.yaodian.yaojitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void selectThreeDialogReportsTheChoiceAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] ids = {R.id.btn_one, R.id.btn_two, R.id.btn_cancel};
        // Indexed like ids: btn_one reports the first label with 0, btn_two the second label with
        // 1, and btn_cancel the second label with -1.
        String[] expected = {"男:0", "女:1", "女:-1"};
        for (int i = 0; i < ids.length; i++) {
            // A new recorder and dialog on each pass, so each case starts with nothing recorded.
            StringBuilder chosen = new StringBuilder();
            SelectThreeDialog select = new SelectThreeDialog(activity, 0, "男", "女",
                    (str, num) -> chosen.append(str).append(':').append(num));
            select.showDialog();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("女", ((Button) dialog.findViewById(R.id.btn_two)).getText().toString());
            dialog.findViewById(ids[i]).performClick();
            // Advances the main looper by 400 ms so a posted or delayed close can run before
            // isShowingDialogs is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertEquals(expected[i], chosen.toString());
            assertFalse(select.isShowingDialogs());
        }
    }

    @Test
    public void spannableClickableIsColouredWithoutUnderline() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextPaint paint = new TextPaint();
        // Starts out underlined so the last assertion proves updateDrawState turns the underline
        // off.
        paint.setUnderlineText(true);
        new SpannableClickable(activity) {
            @Override
            public void onClick(View widget) {
            }
        }.updateDrawState(paint);
        assertEquals(activity.getColor(android.R.color.holo_red_dark), paint.getColor());
        assertFalse(paint.isUnderlineText());
    }
}
