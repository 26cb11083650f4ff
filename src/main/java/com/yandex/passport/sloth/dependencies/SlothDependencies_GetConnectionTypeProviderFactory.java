/*
 * Lets the dependency graph obtain a SlothConnectionTypeProvider from SlothDependencies, where
 * create() builds the factory and get() re-reads the value through the static
 * provideConnectionTypeProvider.
 */
package com.yandex.passport.sloth.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothDependencies_GetConnectionTypeProviderFactory implements Factory<SlothConnectionTypeProvider> {
  private final SlothDependencies dependencies;

  public SlothDependencies_GetConnectionTypeProviderFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public SlothConnectionTypeProvider get() {
    return provideConnectionTypeProvider(dependencies);
  }

  public static SlothDependencies_GetConnectionTypeProviderFactory create(
      SlothDependencies dependencies) {
    return new SlothDependencies_GetConnectionTypeProviderFactory(dependencies);
  }

  /**
   * Fails fast with an exception if the dependencies hand back null, and queries them again on
   * every call instead of keeping the first result.
   */
  public static SlothConnectionTypeProvider provideConnectionTypeProvider(
      SlothDependencies instance) {
    return Preconditions.checkNotNullFromProvides(instance.getConnectionTypeProvider());
  }
}
