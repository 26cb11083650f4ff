/*
 * Reads images from content uris or byte arrays and decodes them with BitmapFactory in two passes.
 * A bounds-only pass learns the source size, then a real decode uses the power-of-two inSampleSize
 * chosen by calculateInSampleSize. decodeBitmapAndOrientation also reads the EXIF orientation from
 * the same bytes. Input that is not an image, or cannot be decoded, ends in an IOException.
 */
package com.yandex.images.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.exifinterface.media.ExifInterface;
import android.net.Uri;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.alicekit.core.utils.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding of images with subsampling, so large pictures never load at full size.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Decodes the uri's image. A width or height of -1 (or less) leaves that side unbounded.
     */
    @NonNull
    @WorkerThread
    public static Bitmap decodeBitmap(@NonNull Context context,
                                      @NonNull Uri uri,
                                      int width,
                                      int height,
                                      @Nullable ScaleMode scaleMode) throws IOException {
        // The whole uri content is read into memory first, then decoded from bytes.
        return decodeBitmap(readBytes(context, uri), width, height, scaleMode);
    }

    /**
     * Decodes encoded image bytes, subsampled to the requested size.
     */
    @NonNull
    @WorkerThread
    public static Bitmap decodeBitmap(@NonNull byte[] bytes,
                                      int width,
                                      int height,
                                      @Nullable ScaleMode scaleMode) throws IOException {
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Bounds-only pass: no pixels are allocated; only outWidth and outHeight are filled in.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        // Zero or negative bounds mean BitmapFactory did not recognise the bytes as an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image");
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calculateInSampleSize(bounds.outWidth, bounds.outHeight, width, height, scaleMode);
        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // The full decode can still return null even after the bounds were read.
        if (bitmap == null) {
            throw new IOException("Failed to decode image");
        }
        return bitmap;
    }

    /**
     * Decodes the uri's image within maxWidth x maxHeight and reads its EXIF orientation
     * (ExifInterface.ORIENTATION_UNDEFINED, 0, when there is none).
     */
    @NonNull
    @WorkerThread
    public static Pair<Bitmap, Integer> decodeBitmapAndOrientation(@NonNull Context context,
                                                                  @NonNull Uri uri,
                                                                  int maxWidth,
                                                                  int maxHeight) throws IOException {
        final byte[] bytes = readBytes(context, uri);
        final Bitmap bitmap = decodeBitmap(bytes, maxWidth, maxHeight, ScaleMode.FIT_CENTER);
        // The orientation is only read, not applied; the bitmap is returned exactly as decoded.
        return new Pair<>(bitmap, readOrientation(bytes));
    }

    private static int readOrientation(@NonNull byte[] bytes) {
        // Missing or unreadable EXIF data counts as no orientation, so the decode itself never
        // fails over it.
        try {
            final ExifInterface exif = new ExifInterface(new ByteArrayInputStream(bytes));
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        } catch (IOException | RuntimeException e) {
            return ExifInterface.ORIENTATION_UNDEFINED;
        }
    }

    @NonNull
    private static byte[] readBytes(@NonNull Context context, @NonNull Uri uri) throws IOException {
        // openInputStream may return null; that case is turned into an IOException naming the uri.
        final InputStream stream = context.getContentResolver().openInputStream(uri);
        if (stream == null) {
            throw new IOException("Unable to open " + uri);
        }
        try {
            return IOUtils.readBytes(stream);
        } finally {
            // The stream is closed whether reading succeeds or throws.
            IOUtils.closeQuietly(stream);
        }
    }

    /**
     * The largest power of two that keeps the decoded bitmap at least the requested size
     * (CENTER_CROP) or, otherwise, brings both sides within it.
     */
    static int calculateInSampleSize(int sourceWidth,
                                     int sourceHeight,
                                     int width,
                                     int height,
                                     @Nullable ScaleMode scaleMode) {
        final boolean noWidth = width <= 0;
        final boolean noHeight = height <= 0;
        // With neither side bounded, the image is decoded at full size.
        if (noWidth && noHeight) {
            return 1;
        }
        // An unbounded side gets MAX_VALUE, so it never holds the loops below back.
        final int targetWidth = noWidth ? Integer.MAX_VALUE : width;
        final int targetHeight = noHeight ? Integer.MAX_VALUE : height;
        int sampleSize = 1;
        if (scaleMode == ScaleMode.CENTER_CROP) {
            // Doubles while the next halving would still keep every bounded side at or above its
            // target. For example, 4000x3000 toward 1000x1000 stops at 2, giving 2000x1500,
            // because 3000/4 = 750 falls below 1000.
            while ((noWidth || sourceWidth / (sampleSize * 2) >= targetWidth)
                    && (noHeight || sourceHeight / (sampleSize * 2) >= targetHeight)) {
                sampleSize *= 2;
            }
        } else {
            // Doubles until both sides fit. For example, 4000x3000 toward 1000x1000 goes 1, 2, 4
            // and yields 1000x750.
            while (sourceWidth / sampleSize > targetWidth || sourceHeight / sampleSize > targetHeight) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }
}
