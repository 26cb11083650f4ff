/*
 * A request whose answer does not matter: it sends the given method to the given uri with no
 * headers, body or content type, and its parser ignores the answer stream and returns one shared
 * empty response.
 */
package ru.yandex.searchlib.network;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.searchlib.network2.Parser;
import com.yandex.searchlib.network2.Request;

import java.io.InputStream;
import java.util.Map;

/**
 * A request without a body whose answer is not read: only the call itself matters.
 */
public class SimpleRequest implements Request<SimpleRequest.EmptyResponse> {

    @NonNull
    private final Uri uri;
    @NonNull
    private final String method;

    /**
     * The method string is passed through unchecked, for example "GET" or "DELETE".
     */
    public SimpleRequest(@NonNull Uri uri, @NonNull String method) {
        this.uri = uri;
        this.method = method;
    }

    @NonNull
    @Override
    public String getMethod() {
        return method;
    }

    @Nullable
    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Nullable
    @Override
    public byte[] getBody() {
        return null;
    }

    @Nullable
    @Override
    public String getContentType() {
        return null;
    }

    @NonNull
    @Override
    public Uri getUrl() {
        return uri;
    }

    @NonNull
    @Override
    public Parser<EmptyResponse> getParser() {
        // The stream is never read, and every call returns the same singleton.
        return new Parser<EmptyResponse>() {
            @NonNull
            @Override
            public EmptyResponse parse(@NonNull InputStream inputStream) {
                return EmptyResponse.INSTANCE;
            }
        };
    }

    /**
     * The private constructor and a single static instance mean every parse yields this same
     * object, carrying no data.
     */
    public static final class EmptyResponse implements com.yandex.searchlib.network2.Response {
        static final EmptyResponse INSTANCE = new EmptyResponse();

        private EmptyResponse() {
        }
    }
}
