/*
 * Turns a response stream into a BitmapResponse by decoding it with BitmapFactory.
 */
package com.yandex.suggest.network.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.yandex.searchlib.network2.Parser;
import com.yandex.suggest.utils.Log;

import java.io.InputStream;

public class BitmapParser implements Parser<BitmapResponse> {

    private static final String TAG = "[SSDK:BitmapParser]";

    @Override
    public @NonNull BitmapResponse parse(final @NonNull InputStream inputStream) {
        try {
            // decodeStream returns null rather than throwing on data it cannot decode, so that
            // case still yields status 200 with a null bitmap. Only a thrown exception maps to
            // ERROR.
            final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            return new BitmapResponse(200, bitmap);

        } catch (Exception e) {
            Log.error(TAG, "Bitmap decode error", e);
            return BitmapResponse.ERROR;
        }
    }
}
