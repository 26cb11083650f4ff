/*
 * Provides a SlothNetworkStatus by handing a SlothNetworkStatusImpl to
 * SlothModule.provideNetworkStatus. get draws the implementation from networkStatusProvider and
 * passes it, with the stored module, to the static provideSlothNetworkStatus. That method returns
 * the module's result after a null check.
 */
package com.yandex.passport.internal.ui.sloth.screen;

import com.yandex.passport.internal.sloth.SlothNetworkStatusImpl;
import com.yandex.passport.sloth.ui.SlothNetworkStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SlothModule_ProvideSlothNetworkStatusFactory implements Factory<SlothNetworkStatus> {
  private final SlothModule module;

  private final Provider<SlothNetworkStatusImpl> networkStatusProvider;

  public SlothModule_ProvideSlothNetworkStatusFactory(SlothModule module,
      Provider<SlothNetworkStatusImpl> networkStatusProvider) {
    this.module = module;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public SlothNetworkStatus get() {
    // Each call asks networkStatusProvider again, because this factory keeps no instance of its
    // own.
    return provideSlothNetworkStatus(module, networkStatusProvider.get());
  }

  public static SlothModule_ProvideSlothNetworkStatusFactory create(SlothModule module,
      Provider<SlothNetworkStatusImpl> networkStatusProvider) {
    return new SlothModule_ProvideSlothNetworkStatusFactory(module, networkStatusProvider);
  }

  public static SlothNetworkStatus provideSlothNetworkStatus(SlothModule instance,
      SlothNetworkStatusImpl networkStatus) {
    // A null result throws NullPointerException rather than passing null on to dependents.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkStatus(networkStatus));
  }
}
