/*
 * Wraps another suggest source and, after each fetch, may insert one extra text suggest built from
 * the query itself, at a slot chosen by a position strategy. Adding and deleting go straight to
 * the wrapped source. A fetch first asks the wrapped source and turns a SuggestsSourceException
 * into a result that carries it. It then hands that result to the strategy, which returns either
 * -1 or the index to insert at.
 */
package com.yandex.suggest.composite;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.SuggestFactoryImpl;
import com.yandex.suggest.composite.async.IAsyncSuggestsSource;
import com.yandex.suggest.composite.swyt.position.SwytSuggestPositionStrategy;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.IntentSuggest;
import com.yandex.suggest.utils.StringUtils;

import java.util.Collections;
import java.util.concurrent.ExecutorService;

public final class SwytSuggestsSource extends AbstractSuggestsSource implements IAsyncSuggestsSource {

    private static final String SUGGEST_SOURCE = "Swyt";

    @NonNull
    private static final SuggestFactoryImpl suggestFactory = new SuggestFactoryImpl("SWYT");

    @NonNull
    private final SuggestsSource source;
    @NonNull
    private final SwytSuggestPositionStrategy positionStrategy;
    @NonNull
    private final ExecutorService executor;

    SwytSuggestsSource(@NonNull SuggestsSource source, @NonNull SwytSuggestPositionStrategy positionStrategy, @NonNull ExecutorService executor) {
        this.source = source;
        this.positionStrategy = positionStrategy;
        this.executor = executor;
    }

    @WorkerThread
    @Override
    public void add(@NonNull IntentSuggest intent) throws SuggestsSourceException, IllegalSuggestException {
        source.add(intent);
    }

    @WorkerThread
    @Override
    public void delete(@NonNull IntentSuggest intent) throws SuggestsSourceException, IllegalSuggestException {
        source.remove(intent);
    }

    @WorkerThread
    @NonNull
    @Override
    public SuggestsSourceResult fetch(@Nullable String text, @IntRange(from = 0) int count) throws InterruptedException {
        // Insertion also runs on a result built from a caught error, so the strategy sees error
        // results too.
        return insertSwytSuggest(text, fetchSuggests(text, count));
    }

    @UiThread
    @Override
    public void destroy() {
        source.destroy();
    }

    private SuggestsSourceResult insertSwytSuggest(@Nullable String text, SuggestsSourceResult result) {
        final int position = positionStrategy.getPosition(text, result);
        // -1: suggest should not be shown
        if (position == -1){
            return result;
        }
        // Null text becomes an empty string first, so a null query still yields a suggest when the
        // strategy picks a position.
        final BaseSuggest swytSuggest = createSwytSuggest(StringUtils.nullToEmpty(text));
        result.getContainer().insertSuggest(position, swytSuggest);
        return result;
    }

    @NonNull
    @Override
    public String getType() {
        return "SWYT";
    }

    @NonNull
    private BaseSuggest createSwytSuggest(@NonNull String text) {
        // The query is trimmed and lowercased, so "  Cats " becomes the suggest text "cats"; the
        // weight is 0.0 and both boolean flags are false.
        return suggestFactory.createTextSuggest(text.trim().toLowerCase(), SUGGEST_SOURCE, 0.0, false, false);
    }

    @NonNull
    private SuggestsSourceResult fetchSuggests(@Nullable String text, @IntRange(from = 0) int count) throws InterruptedException {
        try {
            return source.fetch(text, count);
        } catch (SuggestsSourceException e) {
            // The exception goes as a one-element list to the inherited buildResult, so fetch does
            // not throw SuggestsSourceException; InterruptedException still propagates.
            return buildResult(Collections.singletonList(e));
        }
    }
}
