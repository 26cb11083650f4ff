/*
 * Serves online suggests only for a blank query, and returns a freshly created "ONLINE_SAMPLES"
 * result for any other text. Adding and deleting do nothing, while accepts and destroy are
 * forwarded to the wrapped online source.
 */
package com.yandex.suggest.composite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.model.IntentSuggest;
import com.yandex.suggest.model.SuggestHelper;

public class ZeroOnlineSamplesSource extends AbstractSuggestsSource {

    @NonNull
    private final OnlineSuggestsSource onlineSource;

    ZeroOnlineSamplesSource(@NonNull OnlineSuggestsSource onlineSource) {
        this.onlineSource = onlineSource;
    }

    @WorkerThread
    @Override
    public void add(@NonNull IntentSuggest intent) throws SuggestsSourceException, IllegalSuggestException {
    }

    @WorkerThread
    @Override
    public void delete(@NonNull IntentSuggest intent) throws SuggestsSourceException, IllegalSuggestException {
    }

    @WorkerThread
    @NonNull
    @Override
    public SuggestsSourceResult fetch(@Nullable String text, int count) throws SuggestsSourceException, InterruptedException {
        // A non-blank query never reaches the online source; its result comes from
        // SuggestsSourceResult.create with this source's type string.
        return SuggestHelper.isBlankText(text) ? onlineSource.fetch(text, count) : SuggestsSourceResult.create("ONLINE_SAMPLES");
    }

    @Override
    public void destroy() {
        onlineSource.destroy();
    }

    @Override
    protected boolean accepts(@NonNull IntentSuggest intent) {
        return onlineSource.accepts(intent);
    }

    @NonNull
    @Override
    public String getType() {
        return "ONLINE_SAMPLES";
    }
}
