/*
 * Dagger factory for the SlothDependencies binding: it holds the module instance and a
 * SlothDependenciesFactory provider, and on get passes the resolved factory to the module's
 * provideSlothDependencies.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.internal.sloth.SlothDependenciesFactory;
import com.yandex.passport.sloth.dependencies.SlothDependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StandaloneSlothComposeModule_ProvideSlothDependenciesFactory implements Factory<SlothDependencies> {
  /**
   * The module object on which provideSlothDependencies is invoked for every get.
   */
  private final StandaloneSlothComposeModule module;

  private final Provider<SlothDependenciesFactory> factoryProvider;

  public StandaloneSlothComposeModule_ProvideSlothDependenciesFactory(
      StandaloneSlothComposeModule module,
      Provider<SlothDependenciesFactory> factoryProvider
  ) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SlothDependencies get() {
    // The factory is resolved and the module queried on every call, so any caching depends on the
    // component's scoping.
    return provideSlothDependencies(module, factoryProvider.get());
  }

  public static StandaloneSlothComposeModule_ProvideSlothDependenciesFactory create(
      StandaloneSlothComposeModule module,
      Provider<SlothDependenciesFactory> factoryProvider
  ) {
    return new StandaloneSlothComposeModule_ProvideSlothDependenciesFactory(module, factoryProvider);
  }

  public static SlothDependencies provideSlothDependencies(StandaloneSlothComposeModule instance,
      SlothDependenciesFactory factory) {
    // A null from the module causes a NullPointerException instead of a null binding.
    return Preconditions.checkNotNullFromProvides(instance.provideSlothDependencies(factory));
  }
}
