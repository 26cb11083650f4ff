/*
 * Assembles a SlothSession from three inputs: SlothParams, SlothDependencies and
 * SlothPerformConfiguration. get resolves all three from their providers and passes them, with the
 * module, to the static provideSlothSession. That method delegates to
 * SlothModule.provideSlothSession and null-checks the session. The session type is the input of
 * SlothModule_ProvideSlothUiInteractorFactory, and SlothDependencies is the output of the
 * dependencies factory in this package.
 */
package com.yandex.passport.internal.ui.sloth.screen;

import com.yandex.passport.sloth.SlothSession;
import com.yandex.passport.sloth.data.SlothParams;
import com.yandex.passport.sloth.dependencies.SlothDependencies;
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SlothModule_ProvideSlothSessionFactory implements Factory<SlothSession> {
  private final SlothModule module;

  private final Provider<SlothParams> paramsProvider;

  private final Provider<SlothDependencies> dependenciesProvider;

  /**
   * This provider holds the interface type SlothPerformConfiguration, which is what
   * ManagingPlusDevicesModule_ProvidePerformConfigurationFactory produces.
   */
  private final Provider<SlothPerformConfiguration> performConfigurationProvider;

  public SlothModule_ProvideSlothSessionFactory(SlothModule module, Provider<SlothParams> paramsProvider,
      Provider<SlothDependencies> dependenciesProvider,
      Provider<SlothPerformConfiguration> performConfigurationProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
    this.dependenciesProvider = dependenciesProvider;
    this.performConfigurationProvider = performConfigurationProvider;
  }

  @Override
  public SlothSession get() {
    // Java evaluates arguments left to right, so params is resolved first, then dependencies, then
    // performConfiguration. If an earlier provider throws, the later ones are never called.
    return provideSlothSession(module, paramsProvider.get(), dependenciesProvider.get(), performConfigurationProvider.get());
  }

  public static SlothModule_ProvideSlothSessionFactory create(SlothModule module,
      Provider<SlothParams> paramsProvider, Provider<SlothDependencies> dependenciesProvider,
      Provider<SlothPerformConfiguration> performConfigurationProvider) {
    return new SlothModule_ProvideSlothSessionFactory(module, paramsProvider, dependenciesProvider, performConfigurationProvider);
  }

  public static SlothSession provideSlothSession(SlothModule instance, SlothParams params,
      SlothDependencies dependencies, SlothPerformConfiguration performConfiguration) {
    // Null from the module throws NullPointerException, so no caller receives a null session.
    return Preconditions.checkNotNullFromProvides(instance.provideSlothSession(params, dependencies, performConfiguration));
  }
}
