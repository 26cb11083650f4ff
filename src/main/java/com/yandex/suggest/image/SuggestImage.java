/*
 * Immutable holder of a drawable plus its display width, height, optional scale type and
 * background color, created through the package-private constructor by the builder. Equality and
 * the hash code cover all five fields; the drawable is compared with its own equals and the scale
 * type by identity.
 */
package com.yandex.suggest.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Class implements Builder pattern usage
 */
public class SuggestImage {

    /*package*/ SuggestImage(@NonNull final Drawable drawable,
                             final int width,
                             final int height,
                             @Nullable final ImageView.ScaleType scaleType,
                             @ColorInt final int backgroundColor) {
        mDrawable = drawable;
        mWidth = width;
        mHeight = height;
        mScaleType = scaleType;
        mBackgroundColor = backgroundColor;
    }

    @NonNull
    private final Drawable mDrawable;

    /**
     * Width and height are -1 when the builder left them unset; nothing here checks their range.
     */
    private final int mWidth;

    private final int mHeight;

    @Nullable
    private final ImageView.ScaleType mScaleType;

    /**
     * The builder also defaults this to -1 when no color was set.
     */
    @ColorInt
    private final int mBackgroundColor;

    @ColorInt
    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    @NonNull
    public Drawable getDrawable() {
        return mDrawable;
    }

    public int getHeight() {
        return mHeight;
    }

    @Nullable
    public ImageView.ScaleType getScaleType() {
        return mScaleType;
    }

    public int getWidth() {
        return mWidth;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final SuggestImage that = (SuggestImage) o;

        return mWidth == that.mWidth
                && mHeight == that.mHeight
                && mBackgroundColor == that.mBackgroundColor
                && mDrawable.equals(that.mDrawable)
                && mScaleType == that.mScaleType;

    }

    @Override
    public int hashCode() {
        // Fields are combined in the same order that equals compares them, with the usual
        // multiplier of 31 and 0 for a null scale type, so equal images get equal hashes.
        int result = mDrawable.hashCode();
        result = 31 * result + mWidth;
        result = 31 * result + mHeight;
        result = 31 * result + (mScaleType != null ? mScaleType.hashCode() : 0);
        result = 31 * result + mBackgroundColor;
        return result;
    }
}
