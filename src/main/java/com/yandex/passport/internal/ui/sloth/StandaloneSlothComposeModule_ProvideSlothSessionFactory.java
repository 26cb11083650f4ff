/*
 * Dagger factory for the SlothSession binding. It keeps the module instance and providers for
 * SlothParams, SlothDependencies and SlothPerformConfiguration, resolves all three on each get,
 * and hands them to the module's provideSlothSession. The result passes through
 * checkNotNullFromProvides, so a null session raises NullPointerException instead of being
 * injected.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.sloth.SlothSession;
import com.yandex.passport.sloth.data.SlothParams;
import com.yandex.passport.sloth.dependencies.SlothDependencies;
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StandaloneSlothComposeModule_ProvideSlothSessionFactory implements Factory<SlothSession> {
    /**
     * The module object on which provideSlothSession is invoked, supplied once at construction.
     */
    private final StandaloneSlothComposeModule moduleInstance;

    private final Provider<SlothParams> paramsProvider;

    private final Provider<SlothDependencies> dependenciesProvider;

    private final Provider<SlothPerformConfiguration> configurationProvider;

    /**
     * Only stores references; no provider is called until get.
     */
    public StandaloneSlothComposeModule_ProvideSlothSessionFactory(StandaloneSlothComposeModule moduleInstance, Provider<SlothParams> paramsProvider, Provider<SlothDependencies> dependenciesProvider, Provider<SlothPerformConfiguration> configurationProvider) {
        this.moduleInstance = moduleInstance;
        this.paramsProvider = paramsProvider;
        this.dependenciesProvider = dependenciesProvider;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public SlothSession get() {
        // Arguments are resolved left to right, params then dependencies then configuration, and
        // each get asks the module again, since this class caches nothing.
        return provideSlothSession(moduleInstance, paramsProvider.get(), dependenciesProvider.get(), configurationProvider.get());
    }

    public static StandaloneSlothComposeModule_ProvideSlothSessionFactory create(StandaloneSlothComposeModule moduleInstance, Provider<SlothParams> paramsProvider, Provider<SlothDependencies> dependenciesProvider, Provider<SlothPerformConfiguration> configurationProvider) {
        return new StandaloneSlothComposeModule_ProvideSlothSessionFactory(moduleInstance, paramsProvider, dependenciesProvider, configurationProvider);
    }

    /**
     * Static form for callers whose three values are already resolved.
     */
    public static SlothSession provideSlothSession(StandaloneSlothComposeModule instance, SlothParams params, SlothDependencies dependencies, SlothPerformConfiguration configuration) {
        return Preconditions.checkNotNullFromProvides(instance.provideSlothSession(params, dependencies, configuration));
    }
}
