/*
 * Builds a request that removes one query from server history. The builder adds the suggest's text
 * as "text_to_delete" to the common parameters, targets the delete URI and returns a request whose
 * reply is parsed with NoResponse's adapter factory. createDefaultResponse supplies the shared
 * NoResponse instance.
 */
package com.yandex.suggest.history.network;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.yandex.searchlib.json.JsonAdapterFactory;
import com.yandex.searchlib.network2.Request;
import com.yandex.suggest.BaseSuggestRequest;
import com.yandex.suggest.CommonSuggestRequestParameters;
import com.yandex.suggest.NoResponse;
import com.yandex.suggest.model.IntentSuggest;

import java.util.Map;

public class DeleteHistoryRequest extends BaseSuggestRequest<NoResponse> {

    DeleteHistoryRequest(@NonNull Uri baseUri, @NonNull Map<String, String> headers,
                         @NonNull JsonAdapterFactory<NoResponse> responseAdapterFactory) {
        super(baseUri, headers, responseAdapterFactory);
    }

    @Override
    @NonNull
    protected NoResponse createDefaultResponse() {
        // Shared singleton, so every delete request yields the same default object.
        return NoResponse.instance;
    }

    public static class RequestBuilder extends BaseSuggestRequest.BaseRequestBuilder<NoResponse> {

        @NonNull
        protected final IntentSuggest intentSuggest;

        public RequestBuilder(@NonNull CommonSuggestRequestParameters commonParameters,
                              @NonNull IntentSuggest intentSuggest) {
            super(commonParameters);
            this.intentSuggest = intentSuggest;
        }

        @Override
        protected void fillQueryParameters(@NonNull Uri.Builder baseUriBuilder) {
            super.fillQueryParameters(baseUriBuilder);
            // Appended after the common parameters, using the text exactly as getText() returns
            // it.
            baseUriBuilder.appendQueryParameter("text_to_delete", intentSuggest.getText());
        }

        @NonNull
        @Override
        protected Request<NoResponse> buildRequest(@NonNull Uri baseUri,
                                                   @NonNull Map<String, String> headers) {
            return new DeleteHistoryRequest(baseUri, headers, NoResponse.adapterFactory);
        }

        @NonNull
        @Override
        protected Uri getBaseUri() {
            return HistoryUris.DEFAULT.deleteUri;
        }
    }
}
