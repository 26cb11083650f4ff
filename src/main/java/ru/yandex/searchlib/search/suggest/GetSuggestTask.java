/*
 * Background task that fetches suggestions for its query over HTTP and turns them into
 * TempSuggestItem entries. doInBackground forwards to loadSuggests, which builds an executor with
 * one-second connect and read timeouts and runs a SuggestRequest with the library's suggest source
 * and JSON adapter factory. Each failure is logged and produces an empty list rather than an
 * exception.
 */
package ru.yandex.searchlib.search.suggest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.searchlib.SearchLibInternal;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.items.TempSuggestItem;
import ru.yandex.searchlib.lamesearch.BaseSearchActivity;
import ru.yandex.searchlib.network.HttpRequestExecutor;
import ru.yandex.searchlib.network.Parser;
import ru.yandex.searchlib.search.BaseSearchTask;
import ru.yandex.searchlib.util.Log;

class GetSuggestTask extends BaseSearchTask {
    GetSuggestTask(@NonNull BaseSearchActivity searchActivity,
                   @NonNull SuggestionsSearchProvider provider,
                   @Nullable String query) {
        super(searchActivity, provider, query);
    }

    /**
     * A null or empty query skips the network and returns an empty list.
     */
    protected List<TempSuggestItem> loadSuggests(Void... params) {
        if (!TextUtils.isEmpty(query)) {
            final HttpRequestExecutor executor = SearchLibInternalCommon.getHttpRequestExecutorFactory().newBuilder()
                    .setConnectTimeout(1000)
                    .setReadTimeout(1000)
                    .build();
            try {
                final List<InstantSuggest> suggests = executor.execute(
                        new SuggestRequest(query, SearchLibInternal.getSuggestSource(), SearchLibInternal.getJsonAdapterFactory())
                ).getSuggestions();
                final List<TempSuggestItem> result = new ArrayList<>(suggests.size());
                for (InstantSuggest suggest : suggests) {
                    // Suggestions with empty text are dropped; three suggestions where one has
                    // empty text give two items.
                    if (!TextUtils.isEmpty(suggest.getText())) {
                        result.add(new TempSuggestItem(suggest));
                    }
                }
                return result;
            } catch (InterruptedException | InterruptedIOException e) {
                Log.logException("SearchLib:GetSuggestTask", "Interrupted", e);
                // Restores the interrupt flag that catching the exception cleared, so code further
                // up the thread can still see it.
                Thread.currentThread().interrupt();
            } catch (IOException e) {
                Log.logException("SearchLib:GetSuggestTask", "No network: ", e);
            } catch (HttpRequestExecutor.BadResponseCodeException e) {
                Log.logException("SearchLib:GetSuggestTask", "Bad response code", e);
            } catch (Parser.IncorrectResponseException e) {
                Log.logException("SearchLib:GetSuggestTask", "Error while parsing response", e);
            }
        }
        // Reached for an empty query and after every caught failure; the caller always gets a new
        // mutable list.
        return new ArrayList<>();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadSuggests((Void[]) params);
    }
}
