/*
 * Exposes, as a static method, the module's provideNetworkStatus, which maps a
 * SlothNetworkStatusImpl to the SlothNetworkStatus interface.
 */
package com.yandex.passport.internal.ui.bouncer.sloth;

import com.yandex.passport.internal.sloth.SlothNetworkStatusImpl;
import com.yandex.passport.sloth.ui.SlothNetworkStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BouncerSlothComposeModule_ProvideSlothNetworkStatusFactory implements Factory<SlothNetworkStatus> {
  public static SlothNetworkStatus provideSlothNetworkStatus(BouncerSlothComposeModule instance,
      SlothNetworkStatusImpl stub) {
    // A null result from the module method makes checkNotNullFromProvides throw a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkStatus(stub));
  }
}
