/*
 * Draws a line of text centered within the canvas clip bounds, cutting it with a trailing ellipsis
 * when it does not fit. As a line background span it records the clip's left and right edges in
 * drawBackground. As a replacement span it reports the clip width as its size and draws with those
 * edges in draw. Android's Layout draws line backgrounds before text, so draw uses the bounds
 * recorded in the same pass. Before any background pass both edges are 0.
 */
package com.yandex.suggest.richview.horizontal;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.LineBackgroundSpan;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Span that centers the text within the canvas clip bounds and
 * ends it with an ellipsis when it does not fit.
 */
public class EllipsizeLineSpan extends ReplacementSpan implements LineBackgroundSpan {

    /**
     * Horizontal clip edges in pixels from the most recent drawBackground call. They are per
     * instance and are overwritten on every draw pass.
     */
    private int clipLeft = 0;
    private int clipRight = 0;

    @Override
    public void draw(@NonNull Canvas canvas, @NonNull CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {

        final float lineTextWidth = paint.measureText(text, start, end);

        // The text fits when its rounded-up width ends before the right clip edge. For example,
        // with clip 0..200, x 0 and text width 80, the text is drawn at 0 + (200 - 0 - 80) / 2 =
        // 60.
        if (x + (int) Math.ceil(lineTextWidth) < clipRight) {
            float xCentered = (clipRight - clipLeft - lineTextWidth) / 2;
            canvas.drawText(text, start, end, x + xCentered, y, paint);
            return;
        }

        final float elArrowsWidth = paint.measureText("\u2026");
        // breakText counts how many characters from start fit into the space left after reserving
        // room for the ellipsis. For example, with clip 0..100, x 0 and an ellipsis width of 10,
        // characters are taken until width 90.
        final int voaidBreakSizeExcluded = paint.breakText(
                text, start, end, true, clipRight - x - elArrowsWidth, null);
        final int clipEdge = start + voaidBreakSizeExcluded;
        final float partialTextSize = paint.measureText(text, start, clipEdge);
        // The kept text plus the ellipsis is centered as a unit. For example, with kept text 85
        // wide: 0 + (100 - 0 - 85 - 10) / 2 = 2.5. The ellipsis is then drawn right after the kept
        // text.
        final float xCentered = x + (clipRight - clipLeft - partialTextSize - elArrowsWidth) / 2;
        canvas.drawText(text, start, clipEdge, xCentered, y, paint);
        canvas.drawText("\u2026", xCentered + partialTextSize, y, paint);
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public int getSize(@NonNull Paint paint, @NonNull CharSequence text, int start,
                       int end, @Nullable Paint.FontMetricsInt fm) {
        if (fm != null) {
            // getFontMetricsInt fills fm and returns the recommended line spacing. Setting top to
            // its negative makes the line's top reach a full line spacing above the baseline.
            fm.top = -paint.getFontMetricsInt(fm);
        }
        // The span claims the full recorded clip width whatever the text length, so the layout
        // reserves the whole line for it.
        return clipRight - clipLeft;
    }

    @Override
    @SuppressWarnings("UnusedParameters")
    public void drawBackground(@NonNull Canvas canvas, @NonNull Paint paint, int left, int right,
                               int top, int baseline, int bottom, @NonNull CharSequence text,
                               int start, int end, int lineNumber) {
        final Rect clipBounds = new Rect();
        canvas.getClipBounds(clipBounds);
        clipLeft = clipBounds.left;
        clipRight = clipBounds.right;
    }
}
