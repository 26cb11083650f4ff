/*
 * A text view that narrows its measured width to the widest laid-out line plus horizontal padding,
 * so wrapped text leaves no unused space at its end. Emoji support runs through a helper that sets
 * the transformation method and wraps the all-caps and filter setters.
 */
package com.yandex.alicekit.core.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiTextViewHelper;

import javax.annotation.Nonnull;

public class TightTextView extends AppCompatTextView {

    @Nullable
    private EmojiTextViewHelper emojiHelper;

    /**
     * Cropping is on by default. The setter does not request a layout, so a change takes effect on
     * the next measure pass.
     */
    private boolean cropEnabled = true;

    public TightTextView(@NonNull final Context context) {
        this(context, null);
    }

    public TightTextView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TightTextView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        getEmojiTextViewHelper().updateTransformationMethod();
    }

    @Nonnull
    private EmojiTextViewHelper getEmojiTextViewHelper() {
        if (emojiHelper == null) {
            emojiHelper = new EmojiTextViewHelper(this);
        }
        return emojiHelper;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!cropEnabled) {
            return;
        }

        // The layout is read after super.onMeasure, which has just laid out the text for the
        // current width.
        final Layout layout = getLayout();
        final int lineCount = layout.getLineCount();

        // Finding the width of the widest laid out line.
        float maxLineWidth = 0;
        for (int i = 0; i < lineCount; i++) {
            maxLineWidth = Math.max(maxLineWidth, layout.getLineWidth(i));
        }

        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        // For example, a widest line of 87.3 px with 8 px padding on each side gives ceil(103.3) =
        // 104.
        final int adjustedWidth = (int) Math.ceil(maxLineWidth + horizontalPadding);

        // The width only ever shrinks, never grows. Height and measured state are kept as
        // super.onMeasure set them.
        if (adjustedWidth < getMeasuredWidth()) {
            setMeasuredDimension(adjustedWidth, getMeasuredHeightAndState());
        }
    }

    public void setCropEnabled(final boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    @Override
    public void setAllCaps(final boolean allCaps) {
        super.setAllCaps(allCaps);
        getEmojiTextViewHelper().setAllCaps(allCaps);
    }

    @Override
    public void setFilters(final InputFilter[] filters) {
        super.setFilters(getEmojiTextViewHelper().getFilters(filters));
    }
}
