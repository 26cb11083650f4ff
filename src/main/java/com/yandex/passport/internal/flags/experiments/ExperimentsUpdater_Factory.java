/*
 * Builds an ExperimentsUpdater from the ExperimentsHolder, a Clock, a PermissionManager and an
 * UpdateEnqueuePerformer. The performer type is the one
 * ExperimentsUpdater_UpdateEnqueuePerformer_Factory builds. get resolves the four providers in
 * that order and passes them to newInstance.
 */
package com.yandex.passport.internal.flags.experiments;

import com.yandex.passport.common.Clock;
import com.yandex.passport.common.permission.PermissionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperimentsUpdater_Factory implements Factory<ExperimentsUpdater> {
    private final Provider<ExperimentsHolder> holderProvider;

    private final Provider<Clock> clockProvider;

    private final Provider<PermissionManager> managerProvider;

    /**
     * Typed as the nested ExperimentsUpdater.UpdateEnqueuePerformer class, so it is bound
     * separately from the outer updater.
     */
    private final Provider<ExperimentsUpdater.UpdateEnqueuePerformer> performerProvider;

    public ExperimentsUpdater_Factory(Provider<ExperimentsHolder> holderProvider, Provider<Clock> clockProvider, Provider<PermissionManager> managerProvider, Provider<ExperimentsUpdater.UpdateEnqueuePerformer> performerProvider) {
        this.holderProvider = holderProvider;
        this.clockProvider = clockProvider;
        this.managerProvider = managerProvider;
        this.performerProvider = performerProvider;
    }

    @Override
    public ExperimentsUpdater get() {
        // Each call builds a new updater; the holder, clock, manager and performer are each asked
        // for afresh.
        return newInstance(holderProvider.get(), clockProvider.get(), managerProvider.get(), performerProvider.get());
    }

    public static ExperimentsUpdater_Factory create(Provider<ExperimentsHolder> holderProvider, Provider<Clock> clockProvider, Provider<PermissionManager> managerProvider, Provider<ExperimentsUpdater.UpdateEnqueuePerformer> performerProvider) {
        return new ExperimentsUpdater_Factory(holderProvider, clockProvider, managerProvider, performerProvider);
    }

    /**
     * Direct constructor path for callers that already hold all four dependencies.
     */
    public static ExperimentsUpdater newInstance(ExperimentsHolder holder, Clock clock, PermissionManager manager, ExperimentsUpdater.UpdateEnqueuePerformer performer) {
        return new ExperimentsUpdater(holder, clock, manager, performer);
    }
}
