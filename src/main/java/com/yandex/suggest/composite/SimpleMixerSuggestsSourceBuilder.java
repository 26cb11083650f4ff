/*
 * Configures and assembles a SimpleMixerSuggestsSource. Callers register main and slight child
 * builders, then build constructs every child with the same provider, user id, state, stat manager
 * and futures manager. build checks the settings and takes its executor from the cached thread
 * pool of the parent's executor provider.
 */
package com.yandex.suggest.composite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.helpers.FuturesManager;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.network.RequestStatManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class SimpleMixerSuggestsSourceBuilder extends MultithreadSuggestsSourceBuilder {

    /**
     * Three seconds, used as the default for both the child lifetime and the main wait.
     */
    private static final long DEFAULT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(3);

    @Nullable
    private List<SuggestsSourceBuilder> sourceBuilders;
    @Nullable
    private List<SuggestsSourceBuilder> slightSourceBuilders;

    private long futuresTimeout = DEFAULT_TIMEOUT_MS;
    /**
     * Initialised from futuresTimeout, so by default the main wait is also 3000 ms.
     */
    private long timeout = futuresTimeout;
    /**
     * Default collection window for late slight results, in milliseconds.
     */
    private long minWait = 100L;

    @Override
    @NonNull
    public SuggestsSource build(
            @NonNull final SuggestProvider suggestProvider,
            @NonNull final String userUuid,
            @NonNull final SuggestState state,
            @NonNull final RequestStatManager statManager,
            @NonNull final FuturesManager futuresManager) {

        // Fails only when neither group was ever set. A list created by a call with no builders
        // still passes, and the mixer then returns empty results.
        if (sourceBuilders == null && slightSourceBuilders == null) {
            throw new IllegalStateException("At least one source builder must be defined");
        }

        final List<SuggestsSource> sources;
        final List<SuggestsSource> slightSources;

        // Children are built in registration order; that order later decides their slots and the
        // order in which groups are merged.
        if (sourceBuilders != null) {
            sources = new ArrayList<>(sourceBuilders.size());
            for (final SuggestsSourceBuilder builder : sourceBuilders) {
                final SuggestsSource source = builder.build(
                        suggestProvider,
                        userUuid,
                        state,
                        statManager,
                        futuresManager
                );
                sources.add(source);
            }
        } else {
            sources = null;
        }

        if (slightSourceBuilders != null) {
            slightSources = new ArrayList<>(slightSourceBuilders.size());
            for (final SuggestsSourceBuilder builder : slightSourceBuilders) {
                final SuggestsSource source = builder.build(
                        suggestProvider,
                        userUuid,
                        state,
                        statManager,
                        futuresManager
                );
                slightSources.add(source);
            }
        } else {
            slightSources = null;
        }

        // The check runs after all children have been built. A timeout of -1 means unbounded, so
        // it accepts any minWait.
        if (timeout != -1L && minWait > timeout) {
            throw new IllegalArgumentException("Minimum tasks wait time must be less than tasks timeout!");
        }

        final Executor executor = getExecutorProvider(suggestProvider).getCachedThreadPool();
        return new SimpleMixerSuggestsSource(statManager, futuresManager,
                sources, slightSources, timeout, minWait, futuresTimeout, executor);
    }

    @NonNull
    public SimpleMixerSuggestsSourceBuilder addSourceBuilders(@NonNull final SuggestsSourceBuilder ... builders) {
        // Appends to the existing list; repeated calls keep accumulating builders.
        if (sourceBuilders == null) {
            sourceBuilders = new ArrayList<>();
        }
        Collections.addAll(sourceBuilders, builders);
        return this;
    }

    @NonNull
    public SimpleMixerSuggestsSourceBuilder addSlightSourceBuilders(@NonNull final SuggestsSourceBuilder ... builders) {
        if (slightSourceBuilders == null) {
            slightSourceBuilders = new ArrayList<>();
        }
        Collections.addAll(slightSourceBuilders, builders);
        return this;
    }

    @NonNull
    public SimpleMixerSuggestsSourceBuilder setSourceBuilders(@NonNull final SuggestsSourceBuilder ... builders) {
        // Replaces any earlier main builders instead of adding to them.
        if (sourceBuilders != null) {
            sourceBuilders.clear();
        }
        addSourceBuilders(builders);

        return this;
    }

    @NonNull
    public SimpleMixerSuggestsSourceBuilder setSlightSourceBuilders(@NonNull final SuggestsSourceBuilder ... builders) {
        // Replaces any earlier slight builders instead of adding to them.
        if (slightSourceBuilders != null) {
            slightSourceBuilders.clear();
        }
        addSlightSourceBuilders(builders);

        return this;
    }
}
