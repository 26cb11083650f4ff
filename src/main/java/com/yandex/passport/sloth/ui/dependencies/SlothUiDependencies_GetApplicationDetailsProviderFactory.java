/*
 * Supplies the ApplicationDetailsProvider exposed by a SlothUiDependencies instance. get delegates
 * to the static method, which calls the getter each time and fails fast on null instead of
 * returning it.
 */
package com.yandex.passport.sloth.ui.dependencies;

import com.yandex.passport.common.common.ApplicationDetailsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothUiDependencies_GetApplicationDetailsProviderFactory implements Factory<ApplicationDetailsProvider> {
  private final SlothUiDependencies dependencies;

  public SlothUiDependencies_GetApplicationDetailsProviderFactory(
      SlothUiDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public ApplicationDetailsProvider get() {
    // No caching: a dependencies object that returns different providers over time is seen anew on
    // each call.
    return provideApplicationDetailsProvider(dependencies);
  }

  public static SlothUiDependencies_GetApplicationDetailsProviderFactory create(
      SlothUiDependencies dependencies) {
    return new SlothUiDependencies_GetApplicationDetailsProviderFactory(dependencies);
  }

  public static ApplicationDetailsProvider provideApplicationDetailsProvider(
      SlothUiDependencies dependencies) {
    // A null from getApplicationDetailsProvider raises an exception here instead of reaching the
    // injected class.
    return Preconditions.checkNotNullFromProvides(dependencies.getApplicationDetailsProvider());
  }
}
