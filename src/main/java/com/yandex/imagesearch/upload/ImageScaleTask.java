/*
 * ScaleTask whose input is already a decoded camera bitmap with its orientation matrix, so
 * loadBitmap returns that pair unchanged for the base class to work on.
 */
package com.yandex.imagesearch.upload;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class ImageScaleTask extends ScaleTask<Pair<Bitmap, Matrix>> {

    ImageScaleTask(@NonNull Pair<Bitmap, Matrix> pair, @NonNull Listener listener, int maxSize) {
        super(pair, listener, maxSize);
    }

    @Nullable
    @Override
    Pair<Bitmap, Matrix> loadBitmap() {
        return input;
    }
}
