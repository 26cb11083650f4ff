/*
 * Turns SlothDependencies into a Factory of SlothBaseUrlProvider, with get() delegating to a
 * static method that can also be called without a factory instance.
 */
package com.yandex.passport.sloth.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothDependencies_GetBaseUrlProviderFactory implements Factory<SlothBaseUrlProvider> {
  private final SlothDependencies dependencies;

  public SlothDependencies_GetBaseUrlProviderFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public SlothBaseUrlProvider get() {
    return provideBaseUrlProvider(dependencies);
  }

  public static SlothDependencies_GetBaseUrlProviderFactory create(SlothDependencies dependencies) {
    return new SlothDependencies_GetBaseUrlProviderFactory(dependencies);
  }

  /**
   * A null return from getBaseUrlProvider() raises an exception, and nothing is stored between
   * calls.
   */
  public static SlothBaseUrlProvider provideBaseUrlProvider(SlothDependencies instance) {
    return Preconditions.checkNotNullFromProvides(instance.getBaseUrlProvider());
  }
}
