/*
 * Wraps SlothDependencies as a Factory of SlothAuthCookieProvider, where get() forwards to the
 * static provideAuthCookieProvider, which reads the provider from the dependencies and rejects a
 * null result.
 */
package com.yandex.passport.sloth.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothDependencies_GetAuthCookieProviderFactory implements Factory<SlothAuthCookieProvider> {
  private final SlothDependencies dependencies;

  public SlothDependencies_GetAuthCookieProviderFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public SlothAuthCookieProvider get() {
    return provideAuthCookieProvider(dependencies);
  }

  public static SlothDependencies_GetAuthCookieProviderFactory create(
      SlothDependencies dependencies) {
    return new SlothDependencies_GetAuthCookieProviderFactory(dependencies);
  }

  /**
   * Each call re-reads getAuthCookieProvider(), so whether callers share one object depends only
   * on what the dependencies return.
   */
  public static SlothAuthCookieProvider provideAuthCookieProvider(SlothDependencies instance) {
    return Preconditions.checkNotNullFromProvides(instance.getAuthCookieProvider());
  }
}
