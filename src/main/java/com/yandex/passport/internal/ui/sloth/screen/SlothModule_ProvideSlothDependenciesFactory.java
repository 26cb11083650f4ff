/*
 * Produces SlothDependencies by passing a SlothDependenciesFactory to
 * SlothModule.provideSlothDependencies. get obtains the factory from
 * slothDependenciesFactoryProvider and forwards it, with the module, to the static
 * provideSlothDependencies, where the result is null-checked. SlothDependencies is also the input
 * type of the session and URL provider factories in this package.
 */
package com.yandex.passport.internal.ui.sloth.screen;

import com.yandex.passport.internal.sloth.SlothDependenciesFactory;
import com.yandex.passport.sloth.dependencies.SlothDependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SlothModule_ProvideSlothDependenciesFactory implements Factory<SlothDependencies> {
  private final SlothModule module;

  private final Provider<SlothDependenciesFactory> slothDependenciesFactoryProvider;

  public SlothModule_ProvideSlothDependenciesFactory(SlothModule module,
      Provider<SlothDependenciesFactory> slothDependenciesFactoryProvider) {
    this.module = module;
    this.slothDependenciesFactoryProvider = slothDependenciesFactoryProvider;
  }

  @Override
  public SlothDependencies get() {
    // The module is called on every get, so any sharing of SlothDependencies must come from
    // whatever provider wraps this factory.
    return provideSlothDependencies(module, slothDependenciesFactoryProvider.get());
  }

  public static SlothModule_ProvideSlothDependenciesFactory create(SlothModule module,
      Provider<SlothDependenciesFactory> slothDependenciesFactoryProvider) {
    return new SlothModule_ProvideSlothDependenciesFactory(module, slothDependenciesFactoryProvider);
  }

  public static SlothDependencies provideSlothDependencies(SlothModule instance,
      SlothDependenciesFactory slothDependenciesFactory) {
    // A null result from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSlothDependencies(slothDependenciesFactory));
  }
}
