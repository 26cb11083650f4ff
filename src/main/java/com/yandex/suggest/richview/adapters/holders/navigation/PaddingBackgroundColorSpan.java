/*
 * Paints a solid rectangle of one color behind each line of spanned text. The rectangle is only as
 * wide as the line's text plus the padding on both sides, and it is extended by half the padding
 * below the line. The paint's original color is restored afterwards.
 */
package com.yandex.suggest.richview.adapters.holders.navigation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.LineBackgroundSpan;

import androidx.annotation.NonNull;

public class PaddingBackgroundColorSpan implements LineBackgroundSpan {

    private int backgroundColor;
    private int padding;
    @NonNull
    private Rect bounds;

    public PaddingBackgroundColorSpan(final int backgroundColor, final int padding) {
        this.backgroundColor = backgroundColor;
        this.padding = padding;
        this.bounds = new Rect();
    }

    @Override
    public void drawBackground(@NonNull final Canvas canvas, @NonNull final Paint p, final int left,
                               final int right, final int top, final int baseline, final int bottom,
                               @NonNull final CharSequence text,
                               final int start, final int end, final int lnum) {

        // Measuring only this line's character range makes the rectangle hug the text instead of
        // spanning to the right bound.
        final int textWidth = Math.round(p.measureText(text, start, end));
        final int paintColor = p.getColor();

        // With padding 10, the first line spans top to bottom + 5, and later lines span top + 5 to
        // bottom + 5.
        final int topPadding = lnum == 0 ? 0 : -padding / 2;
        final int bottomPadding = padding / 2;
        bounds.set(left - padding, top - topPadding, left + textWidth + padding, bottom + bottomPadding);
        p.setColor(backgroundColor);
        canvas.drawRect(bounds, p);

        // Restores the color so text drawn with the same paint after this call keeps its own
        // color.
        p.setColor(paintColor);
    }
}
