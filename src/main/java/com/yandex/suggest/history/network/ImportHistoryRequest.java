/*
 * Fetches server history changes. The builder adds "force_history" and "lasttime" to the base
 * "now" parameter, targets the import URI, and builds a request that parses replies with an
 * ImportHistoryJsonAdapterFactory limited to maxCount. setLastTime and setForceHistory tune the
 * query and are read when the query parameters are filled.
 */
package com.yandex.suggest.history.network;

import android.net.Uri;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.yandex.searchlib.json.JsonAdapterFactory;
import com.yandex.searchlib.network2.Request;
import com.yandex.suggest.CommonSuggestRequestParameters;

import java.util.Map;

public class ImportHistoryRequest extends BaseHistoryRequest<ImportHistoryResponse> {

    /*package*/ ImportHistoryRequest(@NonNull Uri baseUri, @NonNull Map<String, String> headers,
                                     @NonNull JsonAdapterFactory<ImportHistoryResponse> responseAdapterFactory) {
        super(baseUri, headers, responseAdapterFactory);
    }

    @NonNull
    @Override
    protected ImportHistoryResponse createDefaultResponse() {
        // The default response has status 304 and no bundle.
        return ImportHistoryResponse.NOT_MODIFIED;
    }

    public static class RequestBuilder extends BaseHistoryRequest.RequestBuilder<ImportHistoryResponse> {

        @NonNull
        private final ImportHistoryJsonAdapterFactory adapterFactory;
        /**
         * Time of the last known sync; 0 means none is known.
         */
        private long lastTime;
        private boolean forceHistory;

        public RequestBuilder(@NonNull CommonSuggestRequestParameters commonParameters,
                              @IntRange(from = 0, to = 500) int maxCount) {
            super(commonParameters);
            this.lastTime = 0;
            this.forceHistory = false;
            adapterFactory = new ImportHistoryJsonAdapterFactory(maxCount);
        }

        @Override
        protected void fillQueryParameters(@NonNull Uri.Builder baseUriBuilder) {
            super.fillQueryParameters(baseUriBuilder);
            // This is the same cached value the base class sends as "now", so both parameters
            // agree.
            final long cachedTime = getCachedTime();
            // Treated as a first export when no last time is set or it lies after the cached
            // current time. With lastTime 0 and now 1000, it sends force_history=1 and
            // lasttime=1000. With lastTime 900, it sends lasttime=900 and no force flag unless one
            // was set. With lastTime 1200 and now 1000, it falls back to the first-export case.
            final boolean firstExport = lastTime <= 0 || cachedTime < lastTime;
            if (forceHistory || firstExport) {
                baseUriBuilder.appendQueryParameter("force_history", "1");
            }
            final String lastExportTimeString;
            if (firstExport) {
                lastExportTimeString = String.valueOf(cachedTime);
            } else {
                lastExportTimeString = String.valueOf(lastTime);
            }
            baseUriBuilder.appendQueryParameter("lasttime", lastExportTimeString);
        }

        @NonNull
        @Override
        protected Request<ImportHistoryResponse> buildRequest(@NonNull Uri baseUri,
                                                              @NonNull Map<String, String> headers) {
            return new ImportHistoryRequest(baseUri, headers, adapterFactory);
        }

        @NonNull
        @Override
        protected Uri getBaseUri() {
            return HistoryUris.DEFAULT.importUri;
        }

        @NonNull
        public RequestBuilder setForceHistory(boolean forceHistory) {
            this.forceHistory = forceHistory;
            // Returns this so the setters can be chained.
            return this;
        }

        @NonNull
        public RequestBuilder setLastTime(@IntRange(from = 0) long lastTime) {
            this.lastTime = lastTime;
            // Returns this so the setters can be chained; the value is used only when the query
            // parameters are filled.
            return this;
        }
    }
}
