/*
 * Defines a request whose result type is NoResponse: parsing goes through
 * NoResponse.adapterFactory and the default result is the shared NoResponse.instance. The nested
 * RequestBuilder answers the base builder's hooks with a fixed target Uri, the client name as user
 * agent, a request to skip query parameters and an optional forced referer header. It then creates
 * the request in buildRequest from the Uri and headers the base builder passes in.
 */
package com.yandex.suggest;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.utils.Log;

import java.util.Map;

public class NoResponseRequest extends BaseSuggestRequest<NoResponse> {

    protected NoResponseRequest(@NonNull Uri uri, @NonNull final Map<String, String> baseHeaders) {
        super(uri, baseHeaders, NoResponse.adapterFactory);
    }

    @Override
    @NonNull
    protected NoResponse createDefaultResponse() {
        return NoResponse.instance;
    }

    public static class RequestBuilder extends BaseSuggestRequest.BaseRequestBuilder<NoResponse> {

        @NonNull
        private final Uri uri;

        public RequestBuilder(@NonNull final CommonSuggestRequestParameters commonParameters, @NonNull final Uri uri) {
            // Delegates with null headers and cookies, leaving both optional maps to the base
            // builder.
            this(commonParameters, uri, null, null);
        }

        public RequestBuilder(@NonNull final CommonSuggestRequestParameters commonParameters, @NonNull final Uri uri,
                              @Nullable final Map<String, String> headers,
                              @Nullable final Map<String, String> cookies) {
            super(commonParameters, headers, cookies);
            this.uri = uri;
        }

        @Override
        protected void fillHeaders(@NonNull Map<String, String> headers) {
            super.fillHeaders(headers);
            if (Log.isEnabled()) {
                // contains is a substring test, so a value such as "referer,debug" turns the
                // header on; with logging off the property is never read.
                String flags = System.getProperty("ssdk.flags");
                // при включенном логировании referer можно передать принудительно
                if (flags != null && flags.contains("referer")) {
                    appendHeader(headers, "referer", "https://yandex.ru/", null);
                }
            }
        }

        @Nullable
        @Override
        protected String getUserAgent() {
            return parameters.parameters.clientName;
        }

        @Override
        protected boolean skipQueryParameters() {
            return true;
        }

        @NonNull
        @Override
        protected Uri getBaseUri() {
            return uri;
        }

        @NonNull
        @Override
        protected NoResponseRequest buildRequest(@NonNull final Uri uri, @NonNull final Map<String, String> baseHeaders) {
            return new NoResponseRequest(uri, baseHeaders);
        }
    }
}
