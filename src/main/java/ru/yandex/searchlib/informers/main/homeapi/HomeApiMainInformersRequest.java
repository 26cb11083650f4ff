/*
 * Sends the home API informers call to a fixed uri and turns the answer into a main informers
 * response with the given adapter. The method follows the body: any non-null body makes a POST,
 * none makes a GET. The parser maps both adapter json errors and a null result to
 * IncorrectResponseException, so a successful parse never returns null; IOException from the
 * stream passes through unchanged.
 */
package ru.yandex.searchlib.informers.main.homeapi;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.searchlib.network2.IncorrectResponseException;
import com.yandex.searchlib.network2.Parser;
import com.yandex.searchlib.network2.Request;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import ru.yandex.searchlib.informers.main.MainInformersResponse;
import ru.yandex.searchlib.json.JsonAdapter;
import ru.yandex.searchlib.json.JsonException;

/**
 * The home API call for the main informers: a POST when there are form parameters for the body,
 * a GET otherwise. The answer is read by the given adapter.
 */
class HomeApiMainInformersRequest implements Request<MainInformersResponse> {
    @NonNull
    private final Uri uri;
    @Nullable
    private final byte[] body;
    @NonNull
    private final JsonAdapter<MainInformersResponse> adapter;

    HomeApiMainInformersRequest(@NonNull final Uri uri,
                                @Nullable final byte[] body,
                                @NonNull final JsonAdapter<MainInformersResponse> adapter) {
        this.uri = uri;
        this.body = body;
        this.adapter = adapter;
    }

    @NonNull
    @Override
    public String getMethod() {
        // Even an empty byte array counts as a body and makes the call a POST.
        return body != null ? "POST" : "GET";
    }

    @Nullable
    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Nullable
    @Override
    public byte[] getBody() {
        return body;
    }

    @Nullable
    @Override
    public String getContentType() {
        // Returned for GET as well, where there is no body to describe.
        return "application/x-www-form-urlencoded";
    }

    @NonNull
    @Override
    public Uri getUrl() {
        return uri;
    }

    @NonNull
    @Override
    public Parser<MainInformersResponse> getParser() {
        // A new parser per call; it shares only the adapter held by this request.
        return new Parser<MainInformersResponse>() {
            @NonNull
            @Override
            public MainInformersResponse parse(@NonNull final InputStream inputStream)
                    throws IOException, IncorrectResponseException {
                final MainInformersResponse response;
                try {
                    response = adapter.fromJson(inputStream);
                } catch (JsonException e) {
                    // Wraps the json error so callers see one exception type for a malformed
                    // answer.
                    throw new IncorrectResponseException(e);
                }
                // A null from the adapter is treated as a bad answer instead of being passed on.
                if (response == null) {
                    throw new IncorrectResponseException("Empty main informers response");
                }
                return response;
            }
        };
    }
}
