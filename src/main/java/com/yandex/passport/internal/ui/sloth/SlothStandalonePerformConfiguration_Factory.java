/*
 * Dagger factory building a SlothStandalonePerformConfiguration from a PrimarySlothPerformBinder
 * obtained through the injected provider.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.internal.sloth.performers.PrimarySlothPerformBinder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothStandalonePerformConfiguration_Factory implements Factory<SlothStandalonePerformConfiguration> {
    private final Provider<PrimarySlothPerformBinder> binderProvider;

    public SlothStandalonePerformConfiguration_Factory(Provider<PrimarySlothPerformBinder> binderProvider) {
        this.binderProvider = binderProvider;
    }

    @Override
    public SlothStandalonePerformConfiguration get() {
        // Each call resolves the binder afresh and constructs a new configuration; the factory
        // holds no instance of its own.
        return newInstance(binderProvider.get());
    }

    public static SlothStandalonePerformConfiguration_Factory create(Provider<PrimarySlothPerformBinder> binderProvider) {
        return new SlothStandalonePerformConfiguration_Factory(binderProvider);
    }

    /**
     * Static constructor shortcut taking an already resolved binder, the same call that get makes.
     */
    public static SlothStandalonePerformConfiguration newInstance(PrimarySlothPerformBinder binder) {
        return new SlothStandalonePerformConfiguration(binder);
    }
}
