/*
 * Exposes, as a static method, the module's provideUrlProvider, which maps a SlothUrlProviderImpl
 * to the SlothUrlProvider interface.
 */
package com.yandex.passport.internal.ui.bouncer.sloth;

import com.yandex.passport.internal.sloth.SlothUrlProviderImpl;
import com.yandex.passport.sloth.dependencies.SlothUrlProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BouncerSlothComposeModule_ProvideSlothUrlProviderFactory implements Factory<SlothUrlProvider> {
  public static SlothUrlProvider provideSlothUrlProvider(BouncerSlothComposeModule instance,
      SlothUrlProviderImpl stub) {
    // A null result from the module method ends in a NullPointerException instead of a null
    // provider.
    return Preconditions.checkNotNullFromProvides(instance.provideUrlProvider(stub));
  }
}
