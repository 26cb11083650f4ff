/*
 * Supplies suggestions of kind "LOCAL_SAMPLE" only for an empty query, turning each stored sample
 * into a text suggest within one group; any other query gets a shared empty result. Building
 * happens under a lock and stores the result in a field, which the method then returns. When
 * building finishes faster than minDuration milliseconds, the calling worker thread waits out the
 * rest, so the answer never arrives sooner than that. remove passes the suggest's text to the
 * storage, so the next empty-query request no longer lists it.
 */
package com.yandex.suggest.localsamples;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.SuggestFactory;
import com.yandex.suggest.SuggestFactoryImpl;
import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.composite.AbstractSuggestsSource;
import com.yandex.suggest.composite.IllegalSuggestException;
import com.yandex.suggest.composite.SuggestsSourceException;
import com.yandex.suggest.composite.SuggestsSourceResult;
import com.yandex.suggest.model.IntentSuggest;
import com.yandex.suggest.model.SuggestHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocalSamplesSource extends AbstractSuggestsSource {
    @NonNull
    private static final SuggestFactory factory = new SuggestFactoryImpl("LOCAL_SAMPLE");
    @IntRange(from = -1)
    private final long minDuration;
    @NonNull
    private final SuggestsSourceResult emptyResult;
    @NonNull
    private final LocalSamplesStorage storage;
    @NonNull
    private final Object lock = new Object();
    @Nullable
    private volatile SuggestsSourceResult result;

    LocalSamplesSource(@NonNull LocalSamplesStorage storage, @IntRange(from = -1) long minDuration) {
        this.storage = storage;
        this.minDuration = minDuration;
        this.emptyResult = SuggestsSourceResult.createEmpty(getType());
    }

    @NonNull
    @Override
    public String getType() {
        return "LOCAL_SAMPLE";
    }

    @UiThread
    @Override
    public void reset() {
    }

    @Override
    @NonNull
    @WorkerThread
    public SuggestsSourceResult requestSuggests(@Nullable String query, int limit) throws SuggestsSourceException, InterruptedException {
        if (SuggestHelper.isQueryEmpty(query)) {
            final long start = System.nanoTime();
            synchronized (this.lock) {
                final List<String> samples = storage.getSamples();

                final SuggestsContainer.Group.GroupBuilder group = new SuggestsContainer.Builder(getType()).startGroup();
                for (String sample : samples) {
                    group.addSuggest(factory.createTextSuggest(sample, "Localsample", 1.0d, true, true));
                }
                this.result = new SuggestsSourceResult(group.endGroup().build());
            }
            final long elapsed = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

            // Answer no sooner than minDuration after the request started
            if (elapsed < this.minDuration) {
                synchronized (this) {
                    // Example: minDuration 300 and elapsed 120 give a wait of 180 ms. Since
                    // elapsed is never negative, minDuration 0 or -1 never waits. The timeout is
                    // always at least 1, so wait never gets 0, which would wait with no limit. An
                    // interrupt surfaces as InterruptedException.
                    long timeout = this.minDuration - elapsed;
                    wait(timeout);
                }
            }

            // Reads the shared field, so it returns the result most recently built by any call.
            return result;
        }

        return emptyResult;
    }

    @Override
    @WorkerThread
    public void remove(@NonNull final IntentSuggest suggest) throws SuggestsSourceException, IllegalSuggestException {
        storage.removeSample(suggest.getText());
    }
}
