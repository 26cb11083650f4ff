/*
 * Decodes image bytes into a Bitmap together with a Matrix that turns it upright based on the EXIF
 * orientation tag, mirroring horizontally for the front camera. decodeWithOrientation reads EXIF
 * from the same bytes and passes the tag to createOrientationMatrix. When the tag is undefined or
 * unreadable, the matrix uses the device orientation if available, and otherwise the rotation
 * argument. A null matrix means either no transform is needed or the tag was not recognised.
 */
package com.yandex.imagesearch.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.yandex.alicekit.core.utils.Assert;
import com.yandex.alicekit.core.utils.Log;
import com.yandex.imagesearch.utils.DeviceOrientationProvider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ExifConsideredBitmapDecoder {

    private static int getOrientation(@Nullable ExifInterface exif) {
        // Missing EXIF maps to 0, which is ExifInterface.ORIENTATION_UNDEFINED, so it takes the
        // device-orientation fallback.
        return exif == null ? 0 : exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
    }

    @Nullable
    public static Matrix getMatrixForOrientation(int orientation, int rotation) {
        // No device orientation and no mirroring, so for ORIENTATION_UNDEFINED the given rotation
        // is used directly: for example, rotation 270 gives setRotate(270).
        return createOrientationMatrix(null, orientation, rotation, false);
    }

    @Nullable
    private static Matrix createOrientationMatrix(@Nullable PointF orientation, int exifOrientation, int rotation, boolean isFrontCamera) {
        Matrix matrix = new Matrix();
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: {
                matrix.setRotate(90);
                applyMirror(matrix, isFrontCamera);
                break;
            }
            case ExifInterface.ORIENTATION_ROTATE_180: {
                matrix.setRotate(180);
                applyMirror(matrix, isFrontCamera);
                break;
            }
            case ExifInterface.ORIENTATION_ROTATE_270: {
                // A turn of -90 degrees is the same as 270 degrees.
                matrix.setRotate(-90);
                applyMirror(matrix, isFrontCamera);
                break;
            }
            case ExifInterface.ORIENTATION_NORMAL: {
                if (isFrontCamera) {
                    // An upright front-camera image needs only the horizontal mirror.
                    matrix.postScale(-1, 1);
                } else {
                    // Back camera and already upright: null tells callers that no transform is
                    // needed.
                    return null;
                }
                break;
            }
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: {
                matrix.setScale(-1, 1);
                break;
            }
            case ExifInterface.ORIENTATION_FLIP_VERTICAL: {
                // A 180-degree turn followed by a horizontal mirror equals a vertical flip.
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            }
            case ExifInterface.ORIENTATION_TRANSPOSE: {
                // A quarter turn followed by a horizontal mirror; TRANSVERSE below uses the
                // opposite turn.
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            }
            case ExifInterface.ORIENTATION_TRANSVERSE: {
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            }
            case ExifInterface.ORIENTATION_UNDEFINED: {
                if (orientation != null && DeviceOrientationProvider.isOrientationAvailable(orientation.x)) {
                    // Device rotation in quarters times 90: for example, 3 quarters gives 270
                    // degrees.
                    matrix.postRotate(DeviceOrientationProvider.getRotationQuarters(orientation.y) * 90);
                    applyMirror(matrix, isFrontCamera);
                } else {
                    // decodeWithOrientation passes 0 here, so without device orientation its
                    // matrix is the identity plus any mirror.
                    matrix.setRotate(rotation);
                    applyMirror(matrix, isFrontCamera);
                }
                break;
            }
            default: {
                // Unrecognised tag values also yield null, the same result as no transform.
                Assert.fail("Wrong exif orientation in raw data: " + exifOrientation);
                return null;
            }
        }
        return matrix;
    }

    @Nullable
    public static Pair<Bitmap, Matrix> decodeWithOrientation(@NonNull byte[] data, @NonNull PointF orientation, boolean isFrontCamera) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Undecodable data returns null before EXIF is read.
        if (bitmap == null) {
            return null;
        }
        final ExifInterface exif = readExif(new ByteArrayInputStream(data));
        Matrix matrix = createOrientationMatrix(orientation, getOrientation(exif), 0, isFrontCamera);
        return new Pair<>(bitmap, matrix);
    }

    @Nullable
    private static ExifInterface readExif(@NonNull InputStream stream) {
        try {
            return new ExifInterface(stream);
        } catch (IOException e) {
            // IOException is logged and treated as missing EXIF.
            Log.e("EXIF_UTIL", "Error reading exif from file: " , e);
            return null;
        }
    }

    private static void applyMirror(@NonNull Matrix matrix, boolean isFrontCamera) {
        if (isFrontCamera) {
            // postScale applies the mirror after the rotation already set.
            matrix.postScale(-1, 1);
        }
    }
}
