/*
 * Decorates a SuggestsSource so that each fetched result passes through a
 * SuggestContainerConverter before it is returned. Adding, deleting and destroying are forwarded
 * to the wrapped source. fetch gets the source's result, lets the converter rewrite its container
 * in place using the request text, and returns that same result object. The constructor is
 * package-private, so instances come from within the package, for example from
 * ConverterSuggestsSourceBuilder when a converter is configured.
 */
package com.yandex.suggest.composite.convert;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.composite.AbstractSuggestsSource;
import com.yandex.suggest.composite.IllegalSuggestException;
import com.yandex.suggest.composite.SuggestsSource;
import com.yandex.suggest.composite.SuggestsSourceException;
import com.yandex.suggest.composite.SuggestsSourceResult;
import com.yandex.suggest.model.IntentSuggest;

public final class ConverterSuggestsSource extends AbstractSuggestsSource {
    @NonNull
    private final SuggestsSource source;
    @NonNull
    private final SuggestContainerConverter converter;

    ConverterSuggestsSource(@NonNull SuggestsSource source,
                            @NonNull SuggestContainerConverter converter) {
        this.source = source;
        this.converter = converter;
    }

    @Override
    @WorkerThread
    public void add(@NonNull IntentSuggest suggest) throws SuggestsSourceException, IllegalSuggestException {
        source.add(suggest);
    }

    @Override
    @WorkerThread
    public void delete(@NonNull IntentSuggest suggest) throws SuggestsSourceException, IllegalSuggestException {
        // delete is mapped onto the wrapped source's remove.
        source.remove(suggest);
    }

    @Override
    @WorkerThread
    @NonNull
    public SuggestsSourceResult fetch(@Nullable String text,
                                      @IntRange(from = 0) int showItemsCount)
            throws SuggestsSourceException, InterruptedException {
        final SuggestsSourceResult sourceResult = source.fetch(text, showItemsCount);
        final SuggestsContainer container = sourceResult.getContainer();
        // The converter mutates the container in place, and setContainer stores that same instance
        // back. The returned object is therefore the source's own result with converted contents.
        converter.convert(text, container);
        sourceResult.setContainer(container);
        return sourceResult;
    }

    @Override
    @UiThread
    public void destroy() {
        source.destroy();
    }

    @NonNull
    @Override
    public String getType() {
        // Reports the fixed type "CONVERTER" rather than the wrapped source's type.
        return "CONVERTER";
    }
}
