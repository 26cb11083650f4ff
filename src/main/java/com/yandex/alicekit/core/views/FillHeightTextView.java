/*
 * Cuts its text to as many lines as fit in the view's current height. The pixel height serves as
 * the limit, so nothing is cut while the height is 0. computeMaxLines lays the text out at the
 * inner width and counts the fully visible lines, and shouldUpdateOnSizeChange skips height
 * changes too small to matter.
 */
package com.yandex.alicekit.core.views;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

public class FillHeightTextView extends EllipsizingMultilineTextView {

    private int lastHeight;

    public FillHeightTextView(@NonNull Context context) {
        super(context);
    }

    public FillHeightTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FillHeightTextView(@NonNull Context context, @Nullable AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    private int getHeightChangeThreshold() {
        // Example: a 40 px line height gives a threshold of 5 px; below a 16 px line height the 2
        // px floor applies.
        return Math.max(getLineHeight() / 8, 2);
    }

    @VisibleForTesting
    int computeMaxLines(@NonNull CharSequence text) {
        int measuredWidth =
                getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int measuredHeight =
                getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        StaticLayout layout = new StaticLayout(text, getPaint(), measuredWidth,
                                               Layout.Alignment.ALIGN_NORMAL,
                                               getLineSpacingMultiplier(),
                                               getLineSpacingExtra(), true);
        // Example: with 20 px lines, 50 px of room and text of three or more lines, the line at
        // y=50 is index 2, spanning 40 to 60; its bottom passes 50, so it is dropped and 2 lines
        // are returned.
        int maxLines = layout.getLineForVertical(measuredHeight);
        if (layout.getLineBottom(maxLines) > measuredHeight) {
            maxLines -= 1;
        }
        return maxLines + 1;
    }

    @Override
    protected boolean hasLimit() {
        return getLimit() > 0;
    }

    @Override
    protected boolean shouldUpdateOnSizeChange(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            lastHeight = h;
            return true;
        }
        // lastHeight starts at 0 and changes only on accepted size changes. A width change
        // records the new height before returning.
        if (Math.abs(h - lastHeight) <= getHeightChangeThreshold()) {
            // do not perform expensive call of re-layout because changeHeight is too small
            return false;
        }
        lastHeight = h;
        return true;
    }

    @Override
    protected int getLimit() {
        return getHeight();
    }

    @Override
    protected int getMaxLineCount() {
        // Measures the text currently displayed, since this runs inside updateText before the new
        // text is set.
        return computeMaxLines(getText());
    }
}
