/*
 * Adds user-entered text to history as a suggest. append hands the work to the shared worker
 * thread, where appendSuggest creates a suggests source for the stored user identity and adds a
 * normalized text suggest to it. Failures on that background path are logged and never reported to
 * the caller.
 */
package com.yandex.suggest;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yandex.searchlib.reactive.InterruptExecutor;
import com.yandex.searchlib.reactive.Observable;
import com.yandex.suggest.composite.IllegalSuggestException;
import com.yandex.suggest.composite.SuggestsSource;
import com.yandex.suggest.composite.SuggestsSourceException;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.model.TextSuggest;
import com.yandex.suggest.utils.Log;

import java.util.concurrent.ExecutorService;

class HistoryManagerImpl implements HistoryManager {

    @NonNull
    private final UserIdentity userIdentity;
    @NonNull
    private final SuggestProviderInternal suggestProvider;
    @NonNull
    private final InterruptExecutor executor;

    HistoryManagerImpl(@NonNull final SuggestProviderInternal suggestProvider, @NonNull final UserIdentity userIdentity) {
        this.suggestProvider = suggestProvider;
        this.userIdentity = userIdentity;

        final ExecutorService executorService = suggestProvider.getParameters().executorProvider.getSingleThreadExecutor();
        this.executor = new InterruptExecutor(executorService);
    }

    @AnyThread
    @Override
    public void append(@NonNull final String text) {
        // append returns at once. The worker is one shared thread, so appends run one at a time in
        // call order, behind any other work queued on it.
        Observable.workerExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    appendSuggest(text);

                    Log.d("[SSDK:HistoryManagerImpl]", "History appended!");
                } catch (final Exception e) {
                    Log.e("[SSDK:HistoryManagerImpl]", "History appending error!", e);
                }
            }
        });
    }

    /**
     * Runs synchronously and throws source errors to its caller, unlike append.
     */
    @WorkerThread
    public void appendSuggest(@NonNull final String text) throws SuggestsSourceException, IllegalSuggestException {
        // A new source is created on every call, tagged with the fixed string "appendSuggest".
        final SuggestsSource suggestsSource = suggestProvider.createSuggestsSource(userIdentity, "appendSuggest");

        // The text is normalized first, and the other arguments are constants, so appended
        // suggests differ only in their text.
        final TextSuggest suggest = new TextSuggest(SuggestHelper.normalizeText(text),
                                                    0d, "SSDK_EXPORT", "SSDK_EXPORT", true, true);
        suggestsSource.add(suggest);
    }


}
