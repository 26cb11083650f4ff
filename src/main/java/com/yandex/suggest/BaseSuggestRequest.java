/*
 * Describes a GET request for suggest data with a fixed URL, fixed headers and no body, together
 * with a builder that assembles them. The builder's build step fills a fresh header map, then
 * appends query parameters to the base URI unless a subclass opts out, and passes both to the
 * subclass's buildRequest. Subclasses supply the base URI, the concrete request object and the
 * default response the parser falls back to. Values come from CommonSuggestRequestParameters, plus
 * any extra headers and cookies given to the builder.
 */
package com.yandex.suggest;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.searchlib.json.JsonAdapterFactory;
import com.yandex.searchlib.network2.Parser;
import com.yandex.searchlib.network2.Request;
import com.yandex.suggest.utils.Log;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSuggestRequest<T extends AbstractSuggestResponse> implements Request<T> {

    @NonNull
    private final JsonAdapterFactory<T> adapterFactory;

    @NonNull
    private final Map<String, String> headers;
    @NonNull
    private final Uri uri;

    protected BaseSuggestRequest(@NonNull final Uri uri, @NonNull final Map<String, String> headers,
                                 @NonNull final JsonAdapterFactory<T> adapterFactory) {
        this.uri = uri;
        this.headers = headers;
        this.adapterFactory = adapterFactory;
    }

    @NonNull
    @Override
    public final Map<String, String> getHeaders() {
        return headers;
    }

    @NonNull
    @Override
    public final Uri getUrl() throws InterruptedException {
        return uri;
    }

    @NonNull
    @Override
    public String getMethod() {
        return "GET";
    }

    @NonNull
    @Override
    public final Parser<T> getParser() {
        // Each call builds a new parser, with a fresh adapter from the factory and a fresh default
        // response from createDefaultResponse.
        return new BaseSuggestParser<>(adapterFactory.get(), createDefaultResponse());
    }

    /**
     * There is no body and no content type; a subclass that sends content would override these
     * together with getMethod.
     */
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
    protected abstract T createDefaultResponse();

    public static abstract class BaseRequestBuilder<R extends AbstractSuggestResponse> {
        @NonNull
        protected final CommonSuggestRequestParameters parameters;

        @Nullable
        private Map<String, String> headers;
        @Nullable
        private Map<String, String> cookies;

        protected BaseRequestBuilder(@NonNull final CommonSuggestRequestParameters parameters) {
            this(parameters, null, null);
        }

        protected BaseRequestBuilder(@NonNull final CommonSuggestRequestParameters parameters,
                                     @Nullable final Map<String, String> headers,
                                     @Nullable final Map<String, String> cookies) {
            this.parameters = parameters;
            this.headers = headers;
            this.cookies = cookies;
        }

        /**
         * @param separator null means to use override instead of append if key is present
         */
        protected void appendHeader(@NonNull final Map<String, String> parammap, @NonNull final String name,
                                    @NonNull final String value, @Nullable final String separator) {
            String paramValue;
            // In append mode with an existing value, the new value is joined after the old one.
            // For example, "a=1" plus "b=2" with separator "; " gives "a=1; b=2". Without a
            // separator, or when the name is absent, the value simply replaces what is stored.
            if (separator != null) {
                // append-mode
                final String oldValue = parammap.get(name);
                if (oldValue != null) {
                    if (Log.isEnabled() && oldValue.contains(value)) {
                        Log.w("[SSDK:BaseRequest]", String.format("Header value %s is already in header: %s", value, oldValue));
                        paramValue = oldValue;
                    } else {
                        paramValue = oldValue + separator + value;
                    }
                } else {
                    paramValue = value;
                }
            } else {
                paramValue = value;
            }
            parammap.put(name, paramValue);
        }

        @CallSuper
        protected void fillHeaders(@NonNull final Map<String, String> headers) {
            // User-Agent
            final String userAgent = getUserAgent();
            if (userAgent != null) {
                appendHeader(headers, "User-Agent", userAgent, null);
            }

            // Host
            final String host = getBaseUri().getHost();
            // A base URI without a host, such as a relative one, falls back to a fixed default, so
            // the Host header is always present.
            appendHeader(headers, "Host", host != null ? host : "yandex.ru", null);

            // Authentification params
            if (!TextUtils.isEmpty(parameters.oauthToken)) {
                appendHeader(headers, "Authorization", "OAuth " + parameters.oauthToken, null);
            }

            // Identity
            if (!TextUtils.isEmpty(parameters.yandexUid)) {
                appendCookie(headers, "yandexuid", parameters.yandexUid);
            }
            if (!TextUtils.isEmpty(parameters.sessionId)) {
                appendCookie(headers, "Session_id", parameters.sessionId);
            }
            if (!TextUtils.isEmpty(parameters.instanceId)) {
                appendCookie(headers, "i", parameters.instanceId);
            }

            // Builder-supplied headers are applied after the computed ones and in override mode. A
            // header with an equal name, such as User-Agent, therefore replaces the computed
            // value.
            if (this.headers != null) {
                for (final Map.Entry<String, String> entry : this.headers.entrySet()) {
                    appendHeader(headers, entry.getKey(), entry.getValue(), null);
                }
            }

            // Extra cookies come last, after the identity cookies, and are appended into the same
            // cookie header.
            if (this.cookies != null) {
                for (final Map.Entry<String, String> entry : this.cookies.entrySet()) {
                    appendCookie(headers, entry.getKey(), entry.getValue());
                }
            }
        }

        /**
         * Every cookie goes into the single "cookie" header, appended with "; " after any earlier
         * cookies.
         */
        protected void appendCookie(@NonNull final Map<String, String> parammap, @NonNull final String key, @NonNull final String value) {
            // format is : "[COOKIENAME1]=[COOKIEVALUE1]; [COOKIENAME2]=[COOKIEVALUE2]; ..."
            appendHeader(parammap, "cookie", String.format("%s=%s", key, value), "; ");
        }

        /**
         * A subclass returns true to leave the base URI's query untouched; headers are filled
         * either way.
         */
        protected boolean skipQueryParameters() {
            return false;
        }

        @CallSuper
        protected void fillQueryParameters(@NonNull final Uri.Builder uriBuilder) {
            // The request id and srv are always sent. Device id and uuid are sent only when
            // non-empty.
            uriBuilder.appendQueryParameter("suggest_reqid", parameters.requestId);

            if (!TextUtils.isEmpty(parameters.deviceId)) {
                uriBuilder.appendQueryParameter("device_id", parameters.deviceId);
            }
            if (!TextUtils.isEmpty(parameters.uuid)) {
                uriBuilder.appendQueryParameter("uuid", parameters.uuid);
            }

            uriBuilder.appendQueryParameter("srv", parameters.parameters.clientName);
        }

        @NonNull
        public final Request<R> build() {
            final Uri.Builder uriBuilder = getBaseUri().buildUpon();

            // A new map is made on each build, so no headers carry over between built requests; 4
            // is only the initial capacity.
            final Map<String, String> headersMap = new HashMap<>(4);
            fillHeaders(headersMap);

            if (!skipQueryParameters()) {
                fillQueryParameters(uriBuilder);
            }

            return buildRequest(uriBuilder.build(), headersMap);
        }

        @NonNull
        protected abstract Uri getBaseUri();

        @Nullable
        protected String getUserAgent() {
            // Falls back to a fixed SDK name when the nested parameters have no sessionId, so this
            // version never returns null. fillHeaders still handles null for subclasses that
            // override it.
            return parameters.parameters.sessionId != null ? parameters.parameters.sessionId : "YandexSuggestSdk";
        }

        @NonNull
        protected abstract Request<R> buildRequest(@NonNull final Uri url, @NonNull Map<String, String> headers);

    }

}
