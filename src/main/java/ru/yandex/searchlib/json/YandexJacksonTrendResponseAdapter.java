/*
 * Converts trend responses between JSON and TrendResponse objects through the shared Jackson
 * parser and writer from JacksonAdapterInternal. Reading parses a TrendResponseJson, keeps only
 * the cleaned-up queries, and builds a TrendResponse from age, queries and meta. Writing maps
 * getMaxAge, getQueries and getText back into the DTO, with each query wrapped in a Trend. The
 * string-returning toJson form throws UnsupportedOperationException, so callers must use the
 * OutputStream form.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.searchlib.informers.TrendResponse;
import ru.yandex.searchlib.json.jackson.dto.TrendResponseJson;

class YandexJacksonTrendResponseAdapter implements JsonAdapter<TrendResponse> {

    /**
     * Wraps each string in a Trend, keeping list order; null strings are wrapped as they are, not
     * dropped, and a null list stays null.
     */
    @Nullable
    private static List<TrendResponseJson.Trend> convertQueries(@Nullable List<String> queries) {
        if (queries == null) {
            return null;
        } else {
            List<TrendResponseJson.Trend> result = new ArrayList<>(queries.size());
            for (String query : queries) {
                result.add(new TrendResponseJson.Trend(query));
            }
            return result;
        }
    }

    /**
     * Returns null only when the trends field is null; an empty trends array gives an empty list.
     * Null entries, null queries and queries that are empty after trimming are skipped, so [" a ",
     * null, {"query": null}, {"query": "  "}] becomes ["a"].
     */
    @Nullable
    private static List<String> extractQueries(@NonNull TrendResponseJson response) {
        if (response.Trends == null) {
            return null;
        } else {
            List<String> result = new ArrayList<>(response.Trends.size());
            for (TrendResponseJson.Trend trend: response.Trends) {
                if (trend == null || trend.Query == null) {
                    continue;
                }

                String query = trend.Query.trim();
                if (!TextUtils.isEmpty(query)) {
                    result.add(query);
                }
            }
            return result;
        }
    }

    /**
     * An empty trends array is accepted and yields a TrendResponse with no queries; only a null
     * parse result or null trends are rejected. A missing age stays at the primitive default 0.
     */
    @Override
    @Nullable
    public TrendResponse fromJson(@NonNull InputStream in) throws IOException, JsonException {
        TrendResponseJson response = JacksonAdapterInternal.get().parse(in, TrendResponseJson.class);
        if (response == null) {
            throw new JsonException("Response is null");
        }

        List<String> queries = extractQueries(response);
        if (queries == null) {
            throw new JsonException("Trend response is null");
        } else {
            return new TrendResponse(response.Age, queries, response.Meta);
        }
    }

    @Nullable
    @Override
    public String toJson(@NonNull TrendResponse object)
            throws IOException, JsonException {
        throw new UnsupportedOperationException();
    }

    /**
     * Fields go in the same order fromJson reads them: maxAge to Age, queries to Trends, text to
     * Meta. Queries read back later are trimmed and filtered, so blank ones do not survive a round
     * trip.
     */
    @Override
    public void toJson(@NonNull TrendResponse trendResponse, @NonNull OutputStream out)
            throws IOException, JsonException {

        TrendResponseJson responseJson = new TrendResponseJson(trendResponse.getMaxAge(),
                convertQueries(trendResponse.getQueries()), trendResponse.getText());

        JacksonAdapterInternal.get().write(out, responseJson);
    }
}
