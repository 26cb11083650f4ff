/*
 * Uploads local history changes as a JSON POST. The builder takes added and deleted queries keyed
 * by unix time, turns them into one JSON array, and wraps it in a request that sends that array as
 * the body and parses the reply through ExportHistoryJsonAdapterFactory. The "now" parameter from
 * the base builder is raised to the latest key of both arrays. At least one of the two arrays must
 * be non-empty, or construction throws.
 */
package com.yandex.suggest.history.network;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.searchlib.json.JsonAdapterFactory;
import com.yandex.searchlib.network2.Request;
import com.yandex.suggest.CommonSuggestRequestParameters;
import com.yandex.suggest.RequestJSONBody;
import com.yandex.suggest.helpers.CollectionHelper;
import com.yandex.suggest.helpers.TimeHelper;
import com.yandex.suggest.helpers.UnixtimeSparseArray;
import com.yandex.suggest.utils.Log;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExportHistoryChangesRequest extends BaseHistoryRequest<ExportHistoryResponse> {

    @NonNull
    private final RequestJSONBody requestBody;

    ExportHistoryChangesRequest(@NonNull Uri baseUri, @NonNull Map<String, String> headers,
                                @NonNull RequestJSONBody requestBody,
                                @NonNull JsonAdapterFactory<ExportHistoryResponse> responseAdapterFactory) {
        super(baseUri, headers, responseAdapterFactory);
        this.requestBody = requestBody;
    }

    @Override
    @NonNull
    protected ExportHistoryResponse createDefaultResponse() {
        // EMPTY carries null items, so callers must handle a null collection from getItems.
        return ExportHistoryResponse.EMPTY;
    }

    @Override
    @Nullable
    public byte[] getBody() {
        // The body is the text form of the JSON array the builder produced, encoded with
        // String.getBytes.
        return requestBody.toString().getBytes();
    }

    @Override
    @NonNull
    public String getMethod() {
        return "POST";
    }

    @Nullable
    @Override
    public String getContentType() {
        return "application/json";
    }

    public static class RequestBuilder extends BaseHistoryRequest.RequestBuilder<ExportHistoryResponse> {

        /**
         * Keys are unix times and values are query texts; each entry is exported as an object with
         * "text" and "time".
         */
        @Nullable
        private final UnixtimeSparseArray<String> queriesToAdd;
        /**
         * Same layout as queriesToAdd, but exported under "deleted-text" instead of "text".
         */
        @Nullable
        private final UnixtimeSparseArray<String> queriesToDelete;
        @NonNull
        private final ExportHistoryJsonAdapterFactory adapterFactory;

        /**
         * Использовать для добавления запроса в историю
         */
        public RequestBuilder(@NonNull CommonSuggestRequestParameters commonParameters, @NonNull String query) {
            //noinspection ConstantConditions
            this(commonParameters, createCollection(query), /* queriesToDelete */ null);
        }

        public RequestBuilder(@NonNull CommonSuggestRequestParameters commonParameters,
                              @Nullable UnixtimeSparseArray<String> queriesToAdd,
                              @Nullable UnixtimeSparseArray<String> queriesToDelete) {
            super(commonParameters);

            // Throws when both arrays are empty by CollectionHelper's check; one empty or null
            // array is allowed, and the message shows both values.
            if (CollectionHelper.isLongSparseArrayEmpty(queriesToAdd) && CollectionHelper.isLongSparseArrayEmpty(queriesToDelete)) {
                throw new IllegalArgumentException(String.format("One collection must not be empty. queriesToAdd: %s queriesToDelete: %s", queriesToAdd, queriesToDelete));
            }
            this.queriesToAdd = queriesToAdd;
            this.queriesToDelete = queriesToDelete;
            // One adapter factory per builder, handed to every request it builds.
            this.adapterFactory = new ExportHistoryJsonAdapterFactory();
        }

        @Override
        protected long getCachedTime() {
            // Starts from the base cached time and raises it to each array's last key: cached
            // 1000, queriesToAdd last key 1005 and queriesToDelete last key 990 give 1005. Because
            // the base fillQueryParameters calls this method, "now" gets this value.
            return maxTimeWith(maxTimeWith(super.getCachedTime(), queriesToAdd), queriesToDelete);
        }

        protected long maxTimeWith(long maxTime, @Nullable UnixtimeSparseArray<String> items) {
            // An empty or null array leaves maxTime unchanged, so an export with only one side
            // still works.
            if (CollectionHelper.isLongSparseArrayEmpty(items)) {
                return maxTime;
            }
            return Math.max(maxTime, items.getLastKey());
        }

        @NonNull
        @Override
        protected Request<ExportHistoryResponse> buildRequest(@NonNull Uri baseUri,
                                                              @NonNull Map<String, String> headers) {
            final JSONArray jsonArray = new JSONArray();
            // Added entries go into the array first, deleted ones after them.
            appendItems(jsonArray, queriesToAdd, "text");
            appendItems(jsonArray, queriesToDelete, "deleted-text");

            return new ExportHistoryChangesRequest(baseUri, headers, new RequestJSONBody(jsonArray), adapterFactory);
        }

        @NonNull
        @Override
        protected Uri getBaseUri() {
            return HistoryUris.DEFAULT.exportUri;
        }

        /**
         * Appends one JSON object per entry in index order; for example, key 1000 with value
         * "cats" under name "text" becomes {"text":"cats","time":1000}.
         */
        private void appendItems(@NonNull JSONArray jsonArray, @Nullable UnixtimeSparseArray<String> queries, @NonNull String name) {
            if (CollectionHelper.isLongSparseArrayEmpty(queries)) {
                return;
            }
            final int size = queries.size();
            for (int i = 0; i < size; i++) {
                try {
                    final JSONObject query = new JSONObject();
                    query.put(name, queries.valueAt(i));
                    query.put("time", queries.keyAt(i));
                    jsonArray.put(query);
                } catch (JSONException e) {
                    Log.e("[SSDK:ExportRequest]", "json error", e);
                }
            }
        }

        @NonNull
        private static UnixtimeSparseArray<String> createCollection(@NonNull String originalQuery) {
            final UnixtimeSparseArray<String> array = new UnixtimeSparseArray<>();
            // Stamps the lone query with the current time, making it the array's only key, which
            // getCachedTime then also uses.
            array.put(TimeHelper.currentUnixTime(), originalQuery);
            return array;
        }
    }
}
