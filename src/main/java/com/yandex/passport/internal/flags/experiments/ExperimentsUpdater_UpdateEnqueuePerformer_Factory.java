/*
 * Builds the nested ExperimentsUpdater.UpdateEnqueuePerformer from an Android Context, coroutine
 * scopes and coroutine dispatchers. get pulls all three from their providers on each call, and
 * newInstance passes them straight to the nested class constructor. The result is the type that
 * ExperimentsUpdater_Factory takes as its fourth dependency.
 */
package com.yandex.passport.internal.flags.experiments;

import android.content.Context;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.coroutine.CoroutineScopes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperimentsUpdater_UpdateEnqueuePerformer_Factory implements Factory<ExperimentsUpdater.UpdateEnqueuePerformer> {
    private final Provider<Context> contextProvider;

    private final Provider<CoroutineScopes> scopesProvider;

    private final Provider<CoroutineDispatchers> dispatchersProvider;

    public ExperimentsUpdater_UpdateEnqueuePerformer_Factory(Provider<Context> contextProvider, Provider<CoroutineScopes> scopesProvider, Provider<CoroutineDispatchers> dispatchersProvider) {
        this.contextProvider = contextProvider;
        this.scopesProvider = scopesProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    @Override
    public ExperimentsUpdater.UpdateEnqueuePerformer get() {
        // Providers are resolved in the order context, scopes, dispatchers, and a new performer is
        // built every time.
        return newInstance(contextProvider.get(), scopesProvider.get(), dispatchersProvider.get());
    }

    public static ExperimentsUpdater_UpdateEnqueuePerformer_Factory create(Provider<Context> contextProvider, Provider<CoroutineScopes> scopesProvider, Provider<CoroutineDispatchers> dispatchersProvider) {
        return new ExperimentsUpdater_UpdateEnqueuePerformer_Factory(contextProvider, scopesProvider, dispatchersProvider);
    }

    /**
     * The dispatcher argument is named coroutineDispatchers here, but it is forwarded by position
     * as the third constructor argument.
     */
    public static ExperimentsUpdater.UpdateEnqueuePerformer newInstance(Context context, CoroutineScopes scopes, CoroutineDispatchers coroutineDispatchers) {
        return new ExperimentsUpdater.UpdateEnqueuePerformer(context, scopes, coroutineDispatchers);
    }
}
