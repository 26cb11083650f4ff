package com.dorvivex.darkside.artists;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws one shape onto a canvas. Size, pivot, translation and rotation place it; color, style,
 * shader and stroke width style it.
 */
public interface Artist {
    void setColor(@ColorInt int color);

    /**
     * Sets width and height to the same value.
     *
     * @param size The size to be applied to both width and height.
     */
    void setSquareSize(float size);

    /**
     * Sets the artist style.
     * Affects the shape, representing by this instance.
     *
     * @param style See {@link Paint.Style}
     */
    void setStyle(@NonNull Paint.Style style);

    /**
     * Assign pivot point coordinates for rotation and scale operations.
     *
     * @param x Pivot x position.
     * @param y Pivot y position.
     */
    void setPivot(int x, int y);

    void draw(@NonNull Canvas canvas);

    void setShader(@Nullable Shader newShader);

    void setSize(float width, float height);

    void setTranslation(float x, float y);

    /**
     * A fraction from 0 to 1, not the 0..255 range that Paint uses.
     */
    void setAlpha(@FloatRange(from = 0, to = 1) float alpha);

    void setRotation(float rotation);

    void setPaint(@NonNull Paint paint);

    void setStrokeWidth(float strokeWidth);

    void setVisible(boolean visible);
}
