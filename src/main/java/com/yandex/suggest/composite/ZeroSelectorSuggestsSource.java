/*
 * Wraps two suggest sources and routes each fetch by whether the query is empty: empty queries go
 * to the primary source and all others to the secondary. Cancel, add and delete go to both
 * sources, primary first. On add and delete, a failure from the primary is caught and held until
 * the secondary call has run, then reported through throwException under the operation name.
 */
package com.yandex.suggest.composite;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.model.IntentSuggest;
import com.yandex.suggest.model.SuggestHelper;

import java.util.concurrent.Executor;

public final class ZeroSelectorSuggestsSource extends AbstractSuggestsSource {

    @NonNull
    private final SuggestsSource primarySource;
    @NonNull
    private final SuggestsSource secondarySource;
    @NonNull
    private final Executor executor;

    /**
     * Package-private, so instances come from the builder in this package, which supplies both
     * child sources and the executor.
     */
    ZeroSelectorSuggestsSource(@NonNull final SuggestsSource primary, @NonNull final SuggestsSource secondary,
                               @NonNull final Executor executor) {
        this.primarySource = primary;
        this.secondarySource = secondary;
        this.executor = executor;
    }

    @WorkerThread
    @NonNull
    @Override
    public SuggestsSourceResult fetchSuggests(@Nullable final String query, @IntRange(from = 0) final int limit)
            throws SuggestsSourceException, InterruptedException {
        // SuggestHelper.isEmptyQuery decides which source answers, so only one child does work per
        // fetch.
        if (SuggestHelper.isEmptyQuery(query)) {
            return primarySource.fetchSuggests(query, limit);
        } else {
            return secondarySource.fetchSuggests(query, limit);
        }
    }

    @UiThread
    @Override
    public void cancel() {
        // Both children are cancelled whichever one served the last fetch.
        primarySource.cancel();
        secondarySource.cancel();
    }

    @WorkerThread
    @Override
    public void addSuggest(@NonNull final IntentSuggest intentSuggest)
            throws SuggestsSourceException, IllegalSuggestException {
        // The secondary source is updated even if the primary one fails; the failure is reported afterwards
        Exception exception = null;
        try {
            primarySource.addSuggest(intentSuggest);
        } catch (Exception e) {
            exception = e;
        }
        secondarySource.addSuggest(intentSuggest);

        if (exception != null) {
            // The held failure is wrapped in a one-element array with the operation name "ADD".
            throwException("ADD", new Exception[]{exception});
        }
    }

    @WorkerThread
    @Override
    public void deleteSuggest(@NonNull final IntentSuggest intentSuggest)
            throws SuggestsSourceException, IllegalSuggestException {
        // Same order as add: the primary delete's failure is held so the secondary delete still
        // runs before it is reported as "DELETE".
        Exception exception = null;
        try {
            primarySource.deleteSuggest(intentSuggest);
        } catch (Exception e) {
            exception = e;
        }
        secondarySource.deleteSuggest(intentSuggest);

        if (exception != null) {
            throwException("DELETE", new Exception[]{exception});
        }
    }

    @NonNull
    @Override
    public String getType() {
        // Type tag for this composite; it is also the value getType passes along when failures are
        // reported.
        return "ZEROSELECTOR";
    }
}
