/*
 * Turns luminance data into a black and white BitMatrix using local thresholds over 8 by 8 pixel
 * blocks. calculateBlackPoints gives each block a black point from its average or, for flat
 * blocks, from its minimum and its neighbors, and binarizeBlocks thresholds each block at the mean
 * of the 5 by 5 block window around it. The result is cached in matrix until recycle, which moves
 * it to reusableMatrix so the next getBlackMatrix clears and refills it instead of allocating; the
 * black point array is also kept between calls. Images under 40 pixels on either side use the
 * inherited global histogram method instead.
 */
package com.yandex.imagesearch.qr.backend;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.yandex.alicekit.core.utils.Assert;

class StorageReusingHybridBinarizer extends GlobalHistogramBinarizer {
    private static final int BLOCK_SIZE_POWER = 3;
    /**
     * 1 << 3, so blocks are 8 by 8 pixels.
     */
    private static final int BLOCK_SIZE = 1 << BLOCK_SIZE_POWER; // ...0100...00
    private static final int BLOCK_SIZE_MASK = BLOCK_SIZE - 1;   // ...0011...11
    /**
     * 40 pixels gives at least five blocks per side, which the 5 by 5 averaging window needs.
     */
    private static final int MINIMUM_DIMENSION = 5 * BLOCK_SIZE;
    /**
     * Blocks whose max minus min exceeds 24 are treated as having real contrast and use their
     * plain average.
     */
    private static final int MIN_DYNAMIC_RANGE = 24;
    @Nullable
    private BitMatrix matrix;
    @Nullable
    private BitMatrix reusableMatrix;
    /**
     * Allocated on the first calculateBlackPoints call and kept for later calls on this instance.
     */
    @Nullable
    private int[][] blackPoints;

    StorageReusingHybridBinarizer(@NonNull LuminanceSource source) {
        super(source);
    }

    /**
     * @return value limited to the range [low, high]
     */
    private static int clamp(int value, int low, int high) {
        if (value < low) {
            return low;
        }
        if (value > high) {
            return high;
        }
        return value;
    }

    private static void fillBlock(@NonNull byte[] luminances, int left, int top, int threshold, int stride, @NonNull BitMatrix matrix) {
        // Index of the block's top-left pixel; the stride is the image width because the
        // luminances are the packed matrix.
        int offset = top * stride + left;
        for (int y = 0; y < BLOCK_SIZE; y++, offset += stride) {
            for (int x = 0; x < BLOCK_SIZE; x++) {
                // Comparison needs to be <= so that black == 0 pixels are black even if the threshold is 0.
                if ((luminances[offset + x] & 0xFF) <= threshold) {
                    matrix.set(left + x, top + y);
                }
            }
        }
    }

    private static void binarizeBlocks(@NonNull byte[] luminances, int subWidth, int subHeight, int width, int height, @NonNull int[][] blackPoints, @NonNull BitMatrix matrix) {
        for (int y = 0; y < subHeight; y++) {
            // A partial last block is shifted back to end at the image edge; for width 100, block
            // x = 12 starts at 96, above 92, so it uses 92 and overlaps the previous block.
            int yOffset = y << BLOCK_SIZE_POWER;
            int maxYOffset = height - BLOCK_SIZE;
            if (yOffset > maxYOffset) {
                yOffset = maxYOffset;
            }
            for (int x = 0; x < subWidth; x++) {
                int xOffset = x << BLOCK_SIZE_POWER;
                int maxXOffset = width - BLOCK_SIZE;
                if (xOffset > maxXOffset) {
                    xOffset = maxXOffset;
                }
                // Clamping keeps the 5 by 5 window inside the grid, so edge blocks reuse the
                // nearest full window.
                int left = clamp(x, 2, subWidth - 3);
                int top = clamp(y, 2, subHeight - 3);
                int sum = 0;
                for (int z = -2; z <= 2; z++) {
                    int[] blackRow = blackPoints[top + z];
                    sum += blackRow[left - 2] + blackRow[left - 1] + blackRow[left] + blackRow[left + 1] + blackRow[left + 2];
                }
                // Mean of the 25 black points in the window, used as this block's threshold.
                int average = sum / 25;
                fillBlock(luminances, xOffset, yOffset, average, width, matrix);
            }
        }
    }

    private int[][] calculateBlackPoints(@NonNull byte[] luminances, int subWidth, int subHeight, int width, int height) {
        if (blackPoints == null) {
            blackPoints = new int[subHeight][subWidth];
        }
        for (int y = 0; y < subHeight; y++) {
            int yOffset = y << BLOCK_SIZE_POWER;
            int maxYOffset = height - BLOCK_SIZE;
            if (yOffset > maxYOffset) {
                yOffset = maxYOffset;
            }

            for (int x = 0; x < subWidth; x++) {
                int xOffset = x << BLOCK_SIZE_POWER;
                int maxXOffset = width - BLOCK_SIZE;
                if (xOffset > maxXOffset) {
                    xOffset = maxXOffset;
                }

                int sum = 0;
                int min = 0xFF;
                int max = 0;
                // Offset steps by width because the luminance array is packed with no row padding.
                for (int yy = 0, offset = yOffset * width + xOffset; yy < BLOCK_SIZE; yy++, offset += width) {
                    for (int xx = 0; xx < BLOCK_SIZE; xx++) {
                        int pixel = luminances[offset + xx] & 0xFF;
                        sum += pixel;
                        // still looking for good contrast
                        if (pixel < min) {
                            min = pixel;
                        }
                        if (pixel > max) {
                            max = pixel;
                        }
                    }

                    // short-circuit min/max tests once dynamic mRange is met
                    if (max - min > MIN_DYNAMIC_RANGE) {
                        // finish the rest of the rows quickly
                        while (++yy < BLOCK_SIZE) {
                            offset += width;
                            for (int xx = 0; xx < BLOCK_SIZE; xx++) {
                                sum += luminances[offset + xx] & 0xFF;
                            }
                        }
                    }
                }

                // The default estimate is the average of the values in the block.
                int average = sum >> (BLOCK_SIZE_POWER * 2);
                if (max - min <= MIN_DYNAMIC_RANGE) {
                    // If variation within the block is low, assume this is a block with only light or only
                    // dark pixels and use half the min for the block.
                    average = (min >> 1);

                    if (y > 0 && x > 0) {
                        // Correct the "white background" assumption for blocks that have neighbors by comparing
                        // the pixels in this block to the previously calculated black points.
                        int averageNeighborBlackMPixel = (blackPoints[y - 1][x] + (2 * blackPoints[y][x - 1]) + blackPoints[y - 1][x - 1]) / 4;
                        if (min < averageNeighborBlackMPixel) {
                            average = averageNeighborBlackMPixel;
                        }
                    }
                }
                blackPoints[y][x] = average;
            }
        }
        return blackPoints;
    }

    @Nullable
    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        // Cached until recycle is called.
        if (null != matrix) {
            return matrix;
        }
        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth();
        int height = source.getHeight();
        if (width >= MINIMUM_DIMENSION && height >= MINIMUM_DIMENSION) {
            // getMatrix packs the crop in place, so luminances is indexed with width as stride.
            byte[] luminances = source.getMatrix();
            // Rounds up to whole blocks; width 100 gives 100 >> 3 = 12, plus one for the 4
            // leftover pixels, so 13.
            int subWidth = width >> BLOCK_SIZE_POWER;
            if ((width & BLOCK_SIZE_MASK) != 0) {
                subWidth++;
            }
            int subHeight = height >> BLOCK_SIZE_POWER;
            if ((height & BLOCK_SIZE_MASK) != 0) {
                subHeight++;
            }
            int[][] blackPoints = calculateBlackPoints(luminances, subWidth, subHeight, width, height);

            BitMatrix reusedMatrix;
            // Reused only for the same dimensions; clear is needed because fillBlock only sets
            // bits and never clears them.
            if (reusableMatrix != null && reusableMatrix.getWidth() == width && reusableMatrix.getHeight() == height) {
                reusedMatrix = reusableMatrix;
                reusedMatrix.clear();
                reusableMatrix = null;
            } else {
                // Asserts that no matrix of a different size is waiting to be reused.
                Assert.assertNull("mBitMatrix size changed - no reuse possible", reusableMatrix);
                reusedMatrix = new BitMatrix(width, height);
            }
            binarizeBlocks(luminances, subWidth, subHeight, width, height, blackPoints, reusedMatrix);
            matrix = reusedMatrix;
        } else {
            // If the image is too small, fall back to the global histogram approach.
            matrix = super.getBlackMatrix();
        }

        return matrix;
    }

    public void recycle() {
        // Keeps the last matrix for reuse and forces the next getBlackMatrix to recompute.
        reusableMatrix = matrix;
        matrix = null;
    }
}
