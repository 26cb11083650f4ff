/*
 * Wraps SlothDependencies as a Factory of SlothWebParamsProvider, with get() reusing the static
 * provideWebParamsProvider that reads and null-checks the value.
 */
package com.yandex.passport.sloth.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothDependencies_GetWebParamsProviderFactory implements Factory<SlothWebParamsProvider> {
  private final SlothDependencies dependencies;

  public SlothDependencies_GetWebParamsProviderFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public SlothWebParamsProvider get() {
    return provideWebParamsProvider(dependencies);
  }

  public static SlothDependencies_GetWebParamsProviderFactory create(SlothDependencies dependencies) {
    return new SlothDependencies_GetWebParamsProviderFactory(dependencies);
  }

  /**
   * Nothing is cached here, so the dependencies object decides whether successive calls see the
   * same provider.
   */
  public static SlothWebParamsProvider provideWebParamsProvider(SlothDependencies instance) {
    return Preconditions.checkNotNullFromProvides(instance.getWebParamsProvider());
  }
}
