/*
 * ClickableSpan whose text is drawn in one fixed colour, with no underline and no shadow.
 * Subclasses supply onClick. The Context constructor resolves holo_red_dark through the
 * application context.
 */
package com.mellevia.yaodian.yaojitong;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 因为设置了span以后，该文本内容显示不在是颜色效果，显示为一般文本颜色
 * 然后该类就是解决这个问题，继承span 设置ClickSpan的属性
 */
public abstract class SpannableClickable extends ClickableSpan implements View.OnClickListener {
    private int textColor;
    private int DEFAULT_COLOR_ID = android.R.color.holo_red_dark;

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    public SpannableClickable(Context context) {
        this.textColor = context.getApplicationContext().getResources().getColor(DEFAULT_COLOR_ID);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Applied after super so that it replaces the link colour and underline the base class has
        // just set.
        ds.setColor(textColor);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }

}
