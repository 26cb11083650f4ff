/*
 * Exposes the StoreFactory from SlothViewModelFactoryModule, turning a null return from the module
 * into an immediate failure.
 */
package com.yandex.passport.sloth.ui;

import com.arkivanov.mvikotlin.core.store.StoreFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SlothViewModelFactoryModule_ProvideStoreFactoryFactory implements Factory<StoreFactory> {
  public static StoreFactory provideStoreFactory(SlothViewModelFactoryModule module) {
    // checkNotNullFromProvides throws instead of passing on null, so a null result surfaces here
    // rather than later at first use.
    return Preconditions.checkNotNullFromProvides(module.provideStoreFactory());
  }
}
