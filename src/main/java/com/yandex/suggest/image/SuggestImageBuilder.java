/*
 * Collects an optional width, height, scale type and background color through chainable setters,
 * then pairs them with a drawable to make an image. The static create builds one with every
 * default.
 */
package com.yandex.suggest.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unused")
public class SuggestImageBuilder {

    @NonNull
    public static SuggestImage create(@NonNull final Drawable drawable) {
        return new SuggestImageBuilder().build(drawable);
    }

    /**
     * -1 marks an unset width; height and background color use the same default, and the scale
     * type stays null until set.
     */
    private int mWidth = -1;

    private int mHeight = -1;

    @Nullable
    private ImageView.ScaleType mScaleType;

    @ColorInt
    private int mBackgroundColor = -1;

    /**
     * The builder keeps its values after build, so one builder can make several images with the
     * same settings.
     */
    @NonNull
    public SuggestImage build(@NonNull final Drawable drawable) {
        return new SuggestImage(drawable, mWidth, mHeight, mScaleType, mBackgroundColor);
    }

    @NonNull
    public SuggestImageBuilder setBackgroundColor(@ColorInt final int backgroundColor) {
        mBackgroundColor = backgroundColor;
        return this;
    }

    @NonNull
    public SuggestImageBuilder setHeight(final int height) {
        mHeight = height;
        return this;
    }

    @NonNull
    public SuggestImageBuilder setScaleType(@Nullable final ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    @NonNull
    public SuggestImageBuilder setWidth(final int width) {
        mWidth = width;
        return this;
    }
}
