package com.yandex.searchlib.network2;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * HttpRequestExecutor sends getContentType only when getBody is non-null. An InterruptedException
 * from getUrl propagates out of execute unchanged.
 */
public interface Request<R extends Response> {

    /**
     * @return the method for this request, e.g. {@code PUT}
     */
    @NonNull
    String getMethod();

    /**
     * @return headers as a map
     */
    @Nullable
    Map<String, String> getHeaders();

    /**
     * @return the request body bytes
     */
    @Nullable
    byte[] getBody();

    /**
     * @return content type of the request body
     */
    @Nullable
    String getContentType();

    /**
     * @return the url for this request
     */
    @NonNull
    Uri getUrl() throws InterruptedException;

    /**
     * @return the parser instance to parse data
     */
    @NonNull
    Parser<R> getParser();
}
