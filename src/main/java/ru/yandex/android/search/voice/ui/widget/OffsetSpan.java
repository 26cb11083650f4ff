/*
 * A ReplacementSpan that draws its text displaced by offsetX and offsetY but reports the width of
 * the undisplaced text, so the shift moves only the glyphs and not the surrounding layout.
 */
package ru.yandex.android.search.voice.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

class OffsetSpan extends ReplacementSpan {
    private float offsetX;
    private float offsetY;

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Only the baseline point moves; top and bottom are not used.
        canvas.drawText(text, start, end, x + offsetX, y + offsetY, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width comes from the paint alone and equals what the unshifted text takes.
        return (int) paint.measureText(text, start, end);
    }
}
