/*
 * Builds the request that deletes all history up to a given time. The builder adds "now" and
 * "time" parameters to the common ones, targets the delete-all URI and produces a request whose
 * response type is NoResponse. The request class inherits DeleteHistoryRequest's default response.
 * Its builder derives from the common base builder rather than from DeleteHistoryRequest's
 * builder, so no text to delete is sent.
 */
package com.yandex.suggest.history.network;

import android.net.Uri;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.yandex.searchlib.json.JsonAdapterFactory;
import com.yandex.searchlib.network2.Request;
import com.yandex.suggest.BaseSuggestRequest;
import com.yandex.suggest.CommonSuggestRequestParameters;
import com.yandex.suggest.NoResponse;
import com.yandex.suggest.helpers.TimeHelper;

import java.util.Map;

public class DeleteAllHistoryRequest extends DeleteHistoryRequest {

    /*package*/ DeleteAllHistoryRequest(@NonNull Uri baseUri,
                                        @NonNull Map<String, String> headers,
                                        @NonNull JsonAdapterFactory<NoResponse> responseAdapterFactory) {
        super(baseUri, headers, responseAdapterFactory);
    }

    public static class RequestBuilder extends BaseSuggestRequest.BaseRequestBuilder<NoResponse> {

        /**
         * Requested upper bound for deletion, in the same unix time units TimeHelper returns.
         */
        private final long deleteTime;

        public RequestBuilder(@NonNull CommonSuggestRequestParameters commonParameters,
                              @IntRange(from = 0) long deleteTime) {
            super(commonParameters);
            this.deleteTime = deleteTime;
        }

        @Override
        protected void fillQueryParameters(@NonNull Uri.Builder baseUriBuilder) {
            super.fillQueryParameters(baseUriBuilder);

            // The clock is read here on each call rather than cached, so "now" and "time" both
            // come from this single reading.
            final long currentTime = TimeHelper.currentUnixTime();
            // Clamps the bound so it never lies past the present: deleteTime 2000 with current
            // time 1500 sends time=1500, while deleteTime 1200 sends 1200.
            final long resultDeleteTime = Math.min(deleteTime, currentTime);

            baseUriBuilder.appendQueryParameter("now", String.valueOf(currentTime));
            baseUriBuilder.appendQueryParameter("time", String.valueOf(resultDeleteTime));
        }

        @NonNull
        @Override
        protected Request<NoResponse> buildRequest(@NonNull Uri baseUri,
                                                   @NonNull Map<String, String> headers) {
            return new DeleteAllHistoryRequest(baseUri, headers, NoResponse.adapterFactory);
        }

        @NonNull
        @Override
        protected Uri getBaseUri() {
            return HistoryUris.DEFAULT.deleteAllUri;
        }
    }
}
