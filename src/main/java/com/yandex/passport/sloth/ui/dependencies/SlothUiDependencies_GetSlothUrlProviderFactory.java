/*
 * Supplies the SlothUrlProvider from SlothUiDependencies. Every get calls the getter again, and a
 * null result is rejected with an exception.
 */
package com.yandex.passport.sloth.ui.dependencies;

import com.yandex.passport.sloth.dependencies.SlothUrlProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothUiDependencies_GetSlothUrlProviderFactory implements Factory<SlothUrlProvider> {
  private final SlothUiDependencies dependencies;

  public SlothUiDependencies_GetSlothUrlProviderFactory(SlothUiDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public SlothUrlProvider get() {
    // Lookups are not memoized; repeated calls may return different objects if the dependencies
    // do.
    return provideSlothUrlProvider(dependencies);
  }

  public static SlothUiDependencies_GetSlothUrlProviderFactory create(
      SlothUiDependencies dependencies) {
    return new SlothUiDependencies_GetSlothUrlProviderFactory(dependencies);
  }

  public static SlothUrlProvider provideSlothUrlProvider(SlothUiDependencies dependencies) {
    // Passes the getter's value through after checkNotNullFromProvides confirms it is non-null.
    return Preconditions.checkNotNullFromProvides(dependencies.getSlothUrlProvider());
  }
}
