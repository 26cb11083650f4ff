package com.yandex.alicekit.core.views;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that, when its text fits in a single line, adds half of the extra line spacing
 * to its top and bottom padding.
 */
public class SuperLineHeightTextView extends AppCompatTextView {

    /**
     * pending is set on every text change and cleared once the extra padding is applied. adjusted
     * marks this class's own setPadding call so it does not overwrite the base values.
     */
    private boolean pending;
    private boolean adjusted;
    private int basePaddingTop;
    private int basePaddingBottom;

    public SuperLineHeightTextView(final Context context) {
        this(context, null);
    }

    public SuperLineHeightTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperLineHeightTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pending = true;
        adjusted = false;
        // The base paddings hold the padding without the extra part added here.
        basePaddingTop = super.getPaddingTop();
        basePaddingBottom = super.getPaddingBottom();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Adds the extra padding once per text change if the text takes a single line.
     *
     * @return whether the padding was changed
     */
    private boolean applyExtraPadding() {
        final int width = getAvailableWidth();
        final CharSequence text = getText();
        final float lineSpacingExtra = getLineSpacingExtra();
        // Applies only with a measured width, positive extra spacing, non-empty text, exactly one
        // line, and a text change not yet handled.
        final boolean canModify = pending && width > 0 && lineSpacingExtra > 0 && !TextUtils.isEmpty(text) && countLines(text, width) == 1;
        if (canModify) {
            adjusted = true;
            // The extra spacing is split between top and bottom. For example, extra 5 adds 3 on
            // top (Math.round(2.5)) and 2 at the bottom (5 / 2 in integers), 5 in total.
            setPadding(getPaddingLeft(),
                basePaddingTop + Math.round(lineSpacingExtra / 2),
                getPaddingRight(),
                basePaddingBottom + (int) lineSpacingExtra / 2);
            pending = false;
            return true;
        }
        // Otherwise the padding goes back to the base values if it still has the extra part.
        if (pending && (getPaddingTop() != basePaddingTop || getPaddingBottom() != basePaddingBottom)) {
            setPadding(getPaddingLeft(), basePaddingTop, getPaddingRight(), basePaddingBottom);
            return true;
        }
        return false;
    }

    private int getAvailableWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Counts the lines the text takes at the given width with the view's paint and line spacing.
     */
    @VisibleForTesting
    int countLines(@NonNull final CharSequence text, @IntRange(from = 1) final int width) {
        final StaticLayout staticLayout = new StaticLayout(
            text,
            getPaint(),
            width,
            Layout.Alignment.ALIGN_NORMAL,
            getLineSpacingMultiplier(),
            getLineSpacingExtra(),
            false
        );
        return staticLayout.getLineCount();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The padding changed, so the view is measured again to pick up the new height.
        if (applyExtraPadding()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Lets the next measure check the new text.
        pending = true;
    }

    /**
     * Padding set from outside is remembered as the base for the extra padding.
     */
    @Override
    public void setPadding(final int left, final int top, final int right, final int bottom) {
        super.setPadding(left, top, right, bottom);
        // The call from applyExtraPadding keeps the base values, and any other call replaces them.
        // The flag is cleared either way.
        if (!adjusted) {
            basePaddingTop = top;
            basePaddingBottom = bottom;
        }
        adjusted = false;
    }
}
