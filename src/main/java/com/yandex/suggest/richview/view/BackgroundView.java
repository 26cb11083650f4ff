/*
 * Paints the frame's background either with a stored color or with one of two top/bottom drawable
 * pairs, chosen by an integer background type read from the styled attributes. Type 2 selects the
 * cover drawables and type 1 the transparent drawables; any other value means no drawable, and the
 * plain color is used instead. The atBottom flag picks the bottom or top member of the selected
 * pair. Each setter re-applies only the part of the background that its change affects.
 */
package com.yandex.suggest.richview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.richview.R;

class BackgroundView
    extends FrameLayout {

    // FIELDS

    private boolean atBottom;
    private int backgroundType;
    @ColorInt
    private int color;

    // CONSTRUCTOR

    BackgroundView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BackgroundView, defStyleAttr,
                R.style.SuggestRichview_RichView);
        try {
            backgroundType = typedArray.getInteger(R.styleable.BackgroundView_backgroundType, 0);
        } finally {
            typedArray.recycle();
        }
        // Seeds the stored color from a color background set in XML, so a later switch to a
        // color-only type keeps it; with any other background the color stays 0.
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            color = ((ColorDrawable) background).getColor();
        }
    }

    // PACKAGE-LOCAL METHODS

    void setColor(@ColorInt int color) {
        this.color = color;
        // While a drawable type is active the color is only remembered, not shown;
        // setBackgroundType applies it when switching to a type without a drawable.
        if (getBackgroundResId() == -1) {
            setBackgroundColor(this.color);
        }
    }

    void setAtBottom(boolean atBottom) {
        this.atBottom = atBottom;
        int backgroundResId = getBackgroundResId();
        if (backgroundResId != -1) {
            setBackgroundResource(backgroundResId);
        }
    }

    void setBackgroundType(int backgroundType) {
        // An unchanged type returns early, leaving the current background untouched.
        if (this.backgroundType == backgroundType) {
            return;
        }
        this.backgroundType = backgroundType;
        final int backgroundResId = getBackgroundResId();
        if (backgroundResId != -1) {
            setBackgroundResource(backgroundResId);
        } else {
            setBackgroundColor(color);
        }
    }

    // PRIVATE METHODS

    private int getBackgroundResId() {
        if (backgroundType == 2) {
            return atBottom
                    ? R.drawable.suggest_richview_background_cover_bottom
                    : R.drawable.suggest_richview_background_cover_top;
        }
        if (backgroundType == 1) {
            return atBottom
                    ? R.drawable.suggest_richview_background_transparent_bottom
                    : R.drawable.suggest_richview_background_transparent_top;
        }
        // -1 means this type has no drawable, and callers fall back to the stored color.
        return -1;
    }
}
