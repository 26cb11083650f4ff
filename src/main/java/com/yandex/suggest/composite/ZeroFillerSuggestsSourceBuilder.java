/*
 * Builds a ZeroFillerSuggestsSource from two source builders, both called with the same provider,
 * source id, state, stats manager and futures manager. The counts and the filler flag start at 10,
 * 0 and true, and build checks the counts before any source is created.
 */
package com.yandex.suggest.composite;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.SuggestProviderInternal;
import com.yandex.suggest.composite.async.IAsyncSuggestsSourceBuilder;
import com.yandex.suggest.helpers.FuturesManager;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.network.RequestStatManager;

public class ZeroFillerSuggestsSourceBuilder implements IAsyncSuggestsSourceBuilder {

    @NonNull
    private final SuggestsSourceBuilder primarySourceBuilder;

    @NonNull
    private final SuggestsSourceBuilder fillerSourceBuilder;

    /**
     * Target size of the merged blank-query list, passed to every source this builder makes.
     */
    @IntRange(from = 0)
    private int desiredTotalCount = 10;

    @IntRange(from = 0)
    private int desiredFillerCount = 0;

    private boolean fillerEnabled = true;

    public ZeroFillerSuggestsSourceBuilder(@NonNull SuggestsSourceBuilder primarySourceBuilder,
                                           @NonNull SuggestsSourceBuilder fillerSourceBuilder) {
        this.primarySourceBuilder = primarySourceBuilder;
        this.fillerSourceBuilder = fillerSourceBuilder;
    }

    @NonNull
    @Override
    public ZeroFillerSuggestsSource build(@NonNull SuggestProvider provider,
                                          @NonNull String source,
                                          @NonNull SuggestState state,
                                          @NonNull RequestStatManager statManager,
                                          @NonNull FuturesManager futuresManager) {

        // The check runs before either inner source is built, so a bad pair of counts throws
        // IllegalArgumentException with nothing built. Equal counts are allowed.
        if (desiredTotalCount < desiredFillerCount) {
            throw new IllegalArgumentException(
                    String.format("DesiredTotalCount (%d) can not be smaller than desiredFillerItemsCount (%d)", desiredTotalCount, desiredFillerCount));
        }

        final SuggestsSource primarySource = primarySourceBuilder.build(provider, source, state, statManager, futuresManager);
        final SuggestsSource fillerSource = fillerSourceBuilder.build(provider, source, state, statManager, futuresManager);
        return new ZeroFillerSuggestsSource(primarySource, fillerSource, desiredTotalCount,
                desiredFillerCount, ((SuggestProviderInternal) provider).getParameters().executorProvider.getCachedThreadPool(), fillerEnabled);
    }
}
