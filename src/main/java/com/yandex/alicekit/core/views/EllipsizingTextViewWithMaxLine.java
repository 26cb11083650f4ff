/*
 * Caps the shown text at the TextView's maxLines setting, treating any maxLines of 0 or more as a
 * limit. The cut is recomputed only when the width changes, since with a fixed line count only
 * width affects wrapping.
 */
package com.yandex.alicekit.core.views;

import android.content.Context;
import android.util.AttributeSet;

public class EllipsizingTextViewWithMaxLine extends EllipsizingMultilineTextView {

    public EllipsizingTextViewWithMaxLine(Context context) {
        super(context);
    }

    public EllipsizingTextViewWithMaxLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextViewWithMaxLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean hasLimit() {
        // A negative getMaxLines value means no line limit is set.
        return getLimit() >= 0;
    }

    @Override
    protected boolean shouldUpdateOnSizeChange(int w, int h, int oldw, int oldh) {
        return w != oldw;
    }

    @Override
    protected int getLimit() {
        return getMaxLines();
    }

    @Override
    protected int getMaxLineCount() {
        return getMaxLines();
    }
}
