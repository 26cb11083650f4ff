/*
 * Creates ExperimentsOverrides from an Android Context; FlagRepository_Factory and
 * SavedExperimentsProvider_Factory both take ExperimentsOverrides as a dependency.
 */
package com.yandex.passport.internal.flags.experiments;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperimentsOverrides_Factory implements Factory<ExperimentsOverrides> {
    private final Provider<Context> contextProvider;

    public ExperimentsOverrides_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ExperimentsOverrides get() {
        // A new ExperimentsOverrides is built on every get, using whatever Context the provider
        // returns.
        return newInstance(contextProvider.get());
    }

    public static ExperimentsOverrides_Factory create(Provider<Context> contextProvider) {
        return new ExperimentsOverrides_Factory(contextProvider);
    }

    public static ExperimentsOverrides newInstance(Context context) {
        return new ExperimentsOverrides(context);
    }
}
