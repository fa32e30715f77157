/*
 * Builds a bottom-anchored, full-width dialog from the dg_sex layout, with two labelled choice
 * buttons and a cancel button. Each button reports to the caller's DialogClick and then closes the
 * dialog. showDialog slides the view up from below over 300 ms. closeDialog slides it back down
 * and dismisses the dialog only when that animation ends. After recycleClearDialog drops the
 * dialog, showDialog, closeDialog and setCancel do nothing.
 */
package com.mellevia.yaodian.yaojitong;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

public class SelectThreeDialog {

    private Dialog dialog = null;
    private View dialogView = null;
    Button btn_one, btn_two;

    /**
     * one_str and two_str become the button labels and are also the strings passed back to
     * selectBtn.
     */
    public SelectThreeDialog(Context context, int callId, String one_str, String two_str, final DialogClick click) {

        dialogView = LayoutInflater.from(context).inflate(R.layout.dg_sex, null);
        dialog = new Dialog(context, R.style.common_dialog_bg);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Zero decor padding together with the MATCH_PARENT width lets the content reach both
        // screen edges instead of sitting inside the default dialog inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams dialogParams = window.getAttributes();
        dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(dialogParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setContentView(dialogView);

        btn_one = dialogView.findViewById(R.id.btn_one);
        btn_two = dialogView.findViewById(R.id.btn_two);
        Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        btn_one.setText(one_str);
        btn_two.setText(two_str);

        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The index tells the buttons apart: 0 and 1 for the two choices, -1 for cancel.
                // Cancel also passes two_str, so callers must check the number rather than the
                // string.
                switch (v.getId()) {
                    case R.id.btn_one:
                        click.selectBtn(one_str, 0);
                        closeDialog();
                        break;
                    case R.id.btn_two:
                        click.selectBtn(two_str, 1);
                        closeDialog();
                        break;
                    case R.id.btn_cancel:
                        click.selectBtn(two_str, -1);
                        closeDialog();
                        break;
                    default:
                        break;
                }

            }
        };

        btn_one.setOnClickListener(onClickListener);
        btn_two.setOnClickListener(onClickListener);
        btn_cancel.setOnClickListener(onClickListener);

    }

    /**
     * 关闭对话框
     */
    public void closeDialog() {

        if (null != dialog && dialog.isShowing()) {
            // A y offset going from 0 to 1.0 of the view's own height moves it down by its full
            // height, out of sight below the bottom edge.
            TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
            anim.setDuration(300);
            dialogView.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // The dialog is dismissed only after the 300 ms slide, so the user sees it
                    // leave. The null check covers recycleClearDialog clearing the field while the
                    // animation runs.
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 显示对话框
     */
    public void showDialog() {

        if (null != dialog && !dialog.isShowing()) {
            // The dialog is shown first so the view is attached, then it is animated from one full
            // height below (1.0) up to its resting place (0).
            dialog.show();
            TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            anim.setDuration(300);
            dialogView.startAnimation(anim);
        }
    }

    /**
     * 判断Dialog是否正显示
     */
    public boolean isShowingDialogs() {
        if (dialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    public void recycleClearDialog() {
        // Dismisses at once with no slide animation, then drops the reference so later calls to
        // the null-checked methods do nothing.
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = null;
        }
    }

    /**
     * 设置能否用back键取消dialog
     */
    public void setCancel(boolean isCancel) {
        if (null != dialog) {
            // In Dialog, cancelling on an outside touch also requires the dialog to be cancelable,
            // so passing false blocks both the back key and the outside tap enabled in the
            // constructor.
            dialog.setCancelable(isCancel);
        }
    }

    /**
     * Receives the chosen label and its index, which is 0, 1 or -1 for cancel.
     */
    public interface DialogClick {
        void selectBtn(String str, int num);
    }

}
