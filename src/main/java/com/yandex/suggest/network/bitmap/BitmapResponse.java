/*
 * Suggest response carrying an optional bitmap and a status code: 200 for a decoded stream, 500
 * for the shared ERROR instance.
 */
package com.yandex.suggest.network.bitmap;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.AbstractSuggestResponse;

public class BitmapResponse extends AbstractSuggestResponse {
    public static final @NonNull BitmapResponse ERROR = new BitmapResponse(500, null);

    private final @Nullable Bitmap bitmap;
    private final int statusCode;

    /**
     * Package-private, so only code in this package, such as BitmapParser, creates responses.
     */
    BitmapResponse(final int statusCode, final @Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
        this.statusCode = statusCode;
    }

    public @Nullable Bitmap getBitmap() {
        return bitmap;
    }
}
