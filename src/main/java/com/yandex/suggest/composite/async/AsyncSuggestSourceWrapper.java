/*
 * Exposes a synchronous SuggestsSource through the AsyncSuggestSource contract. Adding and
 * removing intent suggests, loading, reporting the type and destroying are all forwarded straight
 * to the wrapped source. The constructor wraps the given ExecutorService in an InterruptExecutor
 * and creates a CompositeSubscription that cancel uses. loadSuggests calls fetch directly on the
 * caller's thread, which is expected to be a worker thread.
 */
package com.yandex.suggest.composite.async;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.searchlib.reactive.CompositeSubscription;
import com.yandex.searchlib.reactive.InterruptExecutor;
import com.yandex.suggest.composite.IllegalSuggestException;
import com.yandex.suggest.composite.SuggestsSource;
import com.yandex.suggest.composite.SuggestsSourceException;
import com.yandex.suggest.composite.SuggestsSourceResult;
import com.yandex.suggest.model.IntentSuggest;

import java.util.concurrent.ExecutorService;

public class AsyncSuggestSourceWrapper extends AsyncSuggestSource {

    private final SuggestsSource source;
    private final InterruptExecutor executor;
    private final CompositeSubscription subscriptions;

    @Deprecated
    public AsyncSuggestSourceWrapper(@NonNull final SuggestsSource source,
                                     @NonNull final ExecutorService executor) {
        this.source = source;
        this.executor = new InterruptExecutor(executor);
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void addIntentSuggest(@NonNull IntentSuggest suggest) throws SuggestsSourceException, IllegalSuggestException {
        source.add(suggest);
    }

    @Override
    public void removeIntentSuggest(@NonNull IntentSuggest suggest) throws SuggestsSourceException, IllegalSuggestException {
        // The async removeIntentSuggest maps onto the wrapped source's remove.
        source.remove(suggest);
    }

    @Override
    @NonNull
    @WorkerThread
    public SuggestsSourceResult loadSuggests(@Nullable String text, int showItemsCount)
            throws SuggestsSourceException, InterruptedException {
        // Blocking call: any exception from the wrapped source, including InterruptedException,
        // reaches the caller unchanged.
        return source.fetch(text, showItemsCount);
    }

    @Override
    public void cancel() {
        // Cancels only the current request; the wrapped source stays usable.
        subscriptions.cancel();
    }

    @Override
    public void destroy() {
        // Pending subscriptions are cancelled first, so they are stopped before the wrapped source
        // is torn down.
        cancel();
        source.destroy();
    }

    @Override
    @NonNull
    public String getType() {
        // The wrapper reports the wrapped source's type, so callers that check the type see the
        // inner source rather than the wrapper.
        return source.getType();
    }

    @Override
    @NonNull
    public String toString() {
        return "AsyncSuggestSourceWrapper for " + source;
    }
}
