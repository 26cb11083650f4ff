/*
 * Computes the centered crop rectangle that the recognizer decodes, and recomputes it only when
 * the image size changes. One side is 0.85 of the shorter image side; the other is that length
 * times 0.69 times the ratio of the longer to the shorter side. For 640 by 480 the rect is 408
 * high and about 375.36 wide, placed at (132, 36, 508, 444) after rounding.
 */
package com.yandex.imagesearch.qr.backend;

import android.graphics.Rect;

import androidx.annotation.NonNull;

class ViewportProvider {
    private static final float DISPLAY_THINKNESS_PERCENTAGE = 0.85f;
    private static final float DISPLAY_WIDTH_PERCENTAGE = 0.69f;

    @NonNull
    private final Rect viewport = new Rect();
    private int previewWidth = -1;
    private int previewHeight = -1;

    @NonNull
    public Rect getViewport() {
        // Returns the same Rect instance every time, which updateViewport changes in place.
        return viewport;
    }

    public void updateViewport(int dataWidth, int previewHeight) {
        // Same size as last time, so the stored rectangle is still valid.
        if (dataWidth == previewWidth && previewHeight == this.previewHeight) {
            return;
        }

        this.previewWidth = dataWidth;
        this.previewHeight = previewHeight;

        boolean isLandscape = dataWidth > previewHeight;
        float toSquareDimension = isLandscape ? previewHeight : dataWidth;
        float rectDimension = toSquareDimension * DISPLAY_THINKNESS_PERCENTAGE;
        // Stretches the rect along the longer side in proportion to the image's aspect ratio.
        float stretchedDimension = (isLandscape ? dataWidth : previewHeight) / toSquareDimension * DISPLAY_WIDTH_PERCENTAGE * rectDimension;

        float rectWidth = isLandscape ? stretchedDimension : rectDimension;
        float rectHeight = isLandscape ? rectDimension : stretchedDimension;

        float x0 = (dataWidth - rectWidth) / 2;
        float y0 = (previewHeight - rectHeight) / 2;
        // Edges are rounded separately, so width and height can differ by one from the float
        // sizes, as 376 for 375.36 above.
        int left = Math.round(x0);
        int top = Math.round(y0);
        int right = Math.round(x0 + rectWidth);
        int bottom = Math.round(y0 + rectHeight);

        viewport.set(left, top, right, bottom);
    }
}
