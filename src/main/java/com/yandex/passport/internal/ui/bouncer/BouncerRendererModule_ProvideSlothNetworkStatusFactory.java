/*
 * Binds SlothNetworkStatus by passing a SlothNetworkStatusImpl through the renderer module's
 * provideSlothNetworkStatus and null-checking the result.
 */
package com.yandex.passport.internal.ui.bouncer;

import com.yandex.passport.internal.sloth.SlothNetworkStatusImpl;
import com.yandex.passport.sloth.ui.SlothNetworkStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BouncerRendererModule_ProvideSlothNetworkStatusFactory implements Factory<SlothNetworkStatus> {
  /**
   * Abstract and stateless, so callers supply both the module and the implementation; a null
   * return throws NullPointerException.
   */
  public static SlothNetworkStatus provideSlothNetworkStatus(
      BouncerRendererModule instance, SlothNetworkStatusImpl slothNetworkStatus) {
    return Preconditions.checkNotNullFromProvides(instance.provideSlothNetworkStatus(slothNetworkStatus));
  }
}
