/*
 * Base for history requests whose query carries a "now" timestamp. The builder adds it after the
 * common parameters and reads it from a per-builder time cache, so a subclass overriding
 * getCachedTime changes the value sent as "now".
 */
package com.yandex.suggest.history.network;

import android.net.Uri;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.yandex.searchlib.json.JsonAdapterFactory;
import com.yandex.suggest.BaseSuggestRequest;
import com.yandex.suggest.CommonSuggestRequestParameters;
import com.yandex.suggest.helpers.TimeHelper;

import java.util.Map;

abstract class BaseHistoryRequest<T extends BaseHistoryResponse> extends BaseSuggestRequest<T> {

    protected BaseHistoryRequest(@NonNull Uri baseUri, @NonNull Map<String, String> headers,
                                 @NonNull JsonAdapterFactory<T> responseAdapterFactory) {
        super(baseUri, headers, responseAdapterFactory);
    }

    abstract static class RequestBuilder<T extends BaseHistoryResponse> extends BaseSuggestRequest.BaseRequestBuilder<T> {

        /**
         * Zero means no time has been read yet; once set, it keeps that value for the builder's
         * lifetime.
         */
        private long cachedTime;

        protected RequestBuilder(@NonNull CommonSuggestRequestParameters commonParameters) {
            super(commonParameters);
            cachedTime = 0;
        }

        @Override
        protected void fillQueryParameters(@NonNull Uri.Builder baseUriBuilder) {
            super.fillQueryParameters(baseUriBuilder);
            // Calls the overridable getCachedTime, so a subclass override decides this value.
            baseUriBuilder.appendQueryParameter("now", String.valueOf(getCachedTime()));
        }

        /**
         * Кешируем системное время, чтобы для всех &quot;максимальных
         * времен&quot; использовалось одно значение.
         */
        @CallSuper
        protected long getCachedTime() {
            // Only the first call reads the clock, and later calls return the stored value, so all
            // parameters built from one builder share one timestamp.
            if (cachedTime == 0) {
                cachedTime = TimeHelper.currentUnixTime();
            }
            return cachedTime;
        }
    }
}
