/*
 * Obtains a SlothUrlProvider from SlothDependencies through SlothModule.provideUrlProvider. get
 * pulls the dependencies from dependenciesProvider and passes them, with the module, to the static
 * provideSlothUrlProvider. That method returns the module's value once it has been checked as
 * non-null.
 */
package com.yandex.passport.internal.ui.sloth.screen;

import com.yandex.passport.sloth.dependencies.SlothDependencies;
import com.yandex.passport.sloth.dependencies.SlothUrlProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SlothModule_ProvideSlothUrlProviderFactory implements Factory<SlothUrlProvider> {
  private final SlothModule module;

  private final Provider<SlothDependencies> dependenciesProvider;

  public SlothModule_ProvideSlothUrlProviderFactory(SlothModule module,
      Provider<SlothDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public SlothUrlProvider get() {
    // The dependencies are resolved again on every call, so any reuse comes from how
    // dependenciesProvider is scoped, not from this factory.
    return provideSlothUrlProvider(module, dependenciesProvider.get());
  }

  public static SlothModule_ProvideSlothUrlProviderFactory create(SlothModule module,
      Provider<SlothDependencies> dependenciesProvider) {
    return new SlothModule_ProvideSlothUrlProviderFactory(module, dependenciesProvider);
  }

  public static SlothUrlProvider provideSlothUrlProvider(SlothModule instance,
      SlothDependencies dependencies) {
    // A null URL provider from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUrlProvider(dependencies));
  }
}
