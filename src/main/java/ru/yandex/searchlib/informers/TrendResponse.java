/*
 * Holds one trend result: a max age in seconds, a list of query strings and an optional text. A
 * shared empty instance serves as the fallback when nothing was parsed or trends are disabled.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.yandex.searchlib.network.Response;

public class TrendResponse implements Response {

    /**
     * Shared instance with a 3600-second max age, no queries and no text. Its empty list makes
     * getFirstQuery return null.
     */
    private static final TrendResponse emptyResponse = new TrendResponse(
            TimeUnit.HOURS.toSeconds(1), Collections.<String>emptyList(), null);

    private final long maxAge;
    @Nullable
    private final List<String> queries;
    @Nullable
    private final String text;

    public TrendResponse(final long maxAge,
                         @Nullable final List<String> queries,
                         @Nullable final String text) {
        this.maxAge = maxAge;
        this.queries = queries;
        this.text = text;
    }

    @NonNull
    static TrendResponse getEmpty() {
        return emptyResponse;
    }

    @Nullable
    public List<String> getQueries() {
        return queries;
    }

    @Nullable
    public String getFirstQuery() {
        // Returns null for a null or empty list, and otherwise the first element.
        return queries == null || queries.isEmpty() ? null : queries.get(0);
    }

    public long getMaxAge() {
        return maxAge;
    }

    @Nullable
    public String getText() {
        return text;
    }
}
