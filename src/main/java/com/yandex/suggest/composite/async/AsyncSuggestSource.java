/*
 * Maps the SuggestsSource calls onto four abstract operations. add goes to addIntentSuggest,
 * delete and remove both go to removeIntentSuggest, fetch goes to loadSuggests, and destroy goes
 * to cancel. Subclasses implement only those four; loading and edits are marked for worker
 * threads, and cancel for the UI thread.
 */
package com.yandex.suggest.composite.async;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.composite.IllegalSuggestException;
import com.yandex.suggest.composite.SuggestsSourceException;
import com.yandex.suggest.composite.SuggestsSourceResult;
import com.yandex.suggest.model.IntentSuggest;

public abstract class AsyncSuggestSource implements IAsyncSuggestsSource {

    @WorkerThread
    public abstract void addIntentSuggest(@NonNull IntentSuggest suggest) throws SuggestsSourceException, IllegalSuggestException;

    @WorkerThread
    public abstract void removeIntentSuggest(@NonNull IntentSuggest suggest) throws SuggestsSourceException, IllegalSuggestException;

    @NonNull
    @WorkerThread
    public abstract SuggestsSourceResult loadSuggests(@Nullable String text, int showItemsCount)
            throws SuggestsSourceException, InterruptedException;

    @UiThread
    public abstract void cancel();

    @Override
    public void add(@NonNull final IntentSuggest inputSuggest) throws SuggestsSourceException, IllegalSuggestException {
        addIntentSuggest(inputSuggest);
    }

    @Override
    public void delete(@NonNull final IntentSuggest intentSuggest) throws SuggestsSourceException, IllegalSuggestException {
        removeIntentSuggest(intentSuggest);
    }

    /**
     * Same as delete: both end in removeIntentSuggest, so subclasses cannot tell them apart.
     */
    @Override
    public void remove(@NonNull final IntentSuggest intentSuggest) throws SuggestsSourceException, IllegalSuggestException {
        removeIntentSuggest(intentSuggest);
    }

    @NonNull
    @Override
    public SuggestsSourceResult fetch(@Nullable final String text, @IntRange(from = 0) final int requestId)
            throws SuggestsSourceException, InterruptedException {
        // The requestId is passed as the showItemsCount argument of loadSuggests, so request 5
        // arrives as a count of 5.
        return loadSuggests(text, requestId);
    }

    @Override
    public void destroy() {
        // Destroying stops pending work through cancel, which is marked for the UI thread.
        cancel();
    }
}
