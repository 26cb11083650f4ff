/*
 * Supplies the SlothNetworkStatus returned by SlothUiDependencies. get calls the getter on each
 * request, and a null result stops injection with an exception.
 */
package com.yandex.passport.sloth.ui.dependencies;

import com.yandex.passport.sloth.ui.SlothNetworkStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothUiDependencies_GetSlothNetworkStatusFactory implements Factory<SlothNetworkStatus> {
  private final SlothUiDependencies dependencies;

  public SlothUiDependencies_GetSlothNetworkStatusFactory(SlothUiDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public SlothNetworkStatus get() {
    // Nothing is held besides the dependencies reference, so each lookup reflects the getter's
    // current result.
    return provideSlothNetworkStatus(dependencies);
  }

  public static SlothUiDependencies_GetSlothNetworkStatusFactory create(
      SlothUiDependencies dependencies) {
    return new SlothUiDependencies_GetSlothNetworkStatusFactory(dependencies);
  }

  public static SlothNetworkStatus provideSlothNetworkStatus(SlothUiDependencies dependencies) {
    // checkNotNullFromProvides makes a missing network status fail here instead of at its first
    // use.
    return Preconditions.checkNotNullFromProvides(dependencies.getSlothNetworkStatus());
  }
}
