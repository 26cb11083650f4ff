/*
 * Describes a plain GET for an image at a given Uri, with no headers, body or content type. It
 * hands the library a BitmapParser to decode the reply, which gives a BitmapResponse.
 */
package com.yandex.suggest.network.bitmap;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.searchlib.network2.Parser;
import com.yandex.searchlib.network2.Request;

import java.util.Map;

public class BitmapRequest implements Request<BitmapResponse> {

    private @NonNull Uri url;

    public BitmapRequest(final @NonNull Uri uri) {
        this.url = uri;
    }

    @Override
    public @NonNull Uri getUrl() {
        return url;
    }

    @Override
    public @NonNull Parser<BitmapResponse> getParser() {
        // A new parser on each call; BitmapParser holds no state, so separate instances behave
        // alike.
        return new BitmapParser();
    }

    @Override
    public @NonNull String getMethod() {
        return "GET";
    }

    @Override
    public @Nullable Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public @Nullable byte[] getBody() {
        return null;
    }

    @Override
    public @Nullable String getContentType() {
        return null;
    }
}
