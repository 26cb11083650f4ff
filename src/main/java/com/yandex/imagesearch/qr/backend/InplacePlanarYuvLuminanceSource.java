/*
 * Exposes a crop rectangle of a padded luminance array to ZXing without allocating a copy. getRow
 * reads straight from the padded layout, using the row stride and crop offset, until getMatrix has
 * run; getMatrix moves the crop rows to the start of the same array in place and sets cropped,
 * after which rows are read from the packed layout. update points one instance at a new frame so
 * it can be reused while the crop size stays the same.
 */
package com.yandex.imagesearch.qr.backend;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.LuminanceSource;

class InplacePlanarYuvLuminanceSource extends LuminanceSource {
    /**
     * Holds the row stride, the distance in bytes between row starts, not the image width passed
     * in as dataWidth.
     */
    private int dataWidth;  // row capacity
    private int left;
    private int top;
    // whether the data has already been compacted in place to the crop rectangle
    private boolean cropped;
    @NonNull
    private byte[] data;  // backend array, can be larger than the image, includes padding

    InplacePlanarYuvLuminanceSource(@NonNull byte[] data, int dataWidth, int previewHeight, int rowStride, int left, int top, int width, int height) {
        super(width, height);

        // The rectangle is checked against the image width and height, not against the row stride.
        if (left + width > dataWidth || top + height > previewHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image mData.");
        }

        this.data = data;
        this.dataWidth = rowStride;
        this.left = left;
        this.top = top;
    }

    void update(@NonNull byte[] data, int dataWidth, int previewHeight, int rowStride, int left, int top, int width, int height) {
        if (left + width > dataWidth || top + height > previewHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image mData.");
        }

        this.data = data;
        // The new buffer still has its padded layout, so row reads must use the stride again.
        this.cropped = false;
        this.dataWidth = rowStride;
        this.left = left;
        this.top = top;
    }

    @Override
    public byte[] getRow(int y, @Nullable byte[] row) {
        if (y < 0 || y >= this.getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = this.getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // For example, uncropped with stride 640, left 20, top 10, row 2 starts at 12 * 640 + 20 =
        // 7700; once cropped it starts at 2 * width.
        int offset = cropped ? y * width : (y + top) * dataWidth + left;
        System.arraycopy(data, offset, row, 0, width);
        return row;
    }

    @NonNull
    @Override
    public byte[] getMatrix() {
        int width = this.getWidth();
        int height = this.getHeight();

        if (cropped) {
            // already cropped
            return data;
        }

        // With width equal to the stride and no top offset, the rows already lie packed from index
        // 0, so nothing is moved.
        if (width == dataWidth && top == 0) {
            cropped = true;
            return data;
        }

        int offset = top * dataWidth + left;
        // Full-width rows form one contiguous block, so a single overlapping arraycopy is enough.
        if (width == dataWidth) {
            System.arraycopy(data, offset, data, 0, width * height);
        } else {
            int leftToWrite = 0;
            // Each row moves toward the start and its target never lies past its source, because
            // the stride is at least the width, so rows not yet read are never overwritten.
            for (int rowLeft = height; rowLeft > 0; rowLeft--) {
                System.arraycopy(this.data, offset, this.data, leftToWrite, width);
                offset += dataWidth;
                leftToWrite += width;
            }
        }

        cropped = true;
        return data;
    }
}
