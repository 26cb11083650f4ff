/*
 * Builds a FlagRepository from a FeatureFlagResolver and three experiment sources: the
 * ExperimentsHolder, the ExperimentsOverrides and the ExperimentsCurrentSession. get resolves the
 * four providers in that order, and newInstance hands them to the constructor in the same
 * positions.
 */
package com.yandex.passport.internal.flags;

import com.yandex.passport.internal.flags.experiments.ExperimentsCurrentSession;
import com.yandex.passport.internal.flags.experiments.ExperimentsHolder;
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlagRepository_Factory implements Factory<FlagRepository> {
    private final Provider<FeatureFlagResolver> resolverProvider;

    private final Provider<ExperimentsHolder> holderProvider;

    private final Provider<ExperimentsOverrides> overridesProvider;

    private final Provider<ExperimentsCurrentSession> sessionProvider;

    public FlagRepository_Factory(Provider<FeatureFlagResolver> resolverProvider, Provider<ExperimentsHolder> holderProvider, Provider<ExperimentsOverrides> overridesProvider, Provider<ExperimentsCurrentSession> sessionProvider) {
        this.resolverProvider = resolverProvider;
        this.holderProvider = holderProvider;
        this.overridesProvider = overridesProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public FlagRepository get() {
        // Each get constructs a new FlagRepository from freshly resolved providers.
        return newInstance(resolverProvider.get(), holderProvider.get(), overridesProvider.get(), sessionProvider.get());
    }

    public static FlagRepository_Factory create(Provider<FeatureFlagResolver> resolverProvider, Provider<ExperimentsHolder> holderProvider, Provider<ExperimentsOverrides> overridesProvider, Provider<ExperimentsCurrentSession> sessionProvider) {
        return new FlagRepository_Factory(resolverProvider, holderProvider, overridesProvider, sessionProvider);
    }

    /**
     * Static form for when the four parts are already at hand; it does no null checks on them.
     */
    public static FlagRepository newInstance(FeatureFlagResolver resolver, ExperimentsHolder holder, ExperimentsOverrides overrides, ExperimentsCurrentSession session) {
        return new FlagRepository(resolver, holder, overrides, session);
    }
}
