/*
 * Exposes SlothModule.provideDebugInformationDelegate as a Factory, so the graph can obtain a
 * SlothDebugInformationDelegate. get resolves a SlothDebugInformationDelegateImpl from its
 * provider and hands it to the static provideDebugInformationDelegate. That method lets the module
 * turn the implementation into the interface-typed value and null-checks the result. The static
 * create and provide methods let callers either build the factory or call the module directly.
 */
package com.yandex.passport.internal.ui.sloth.screen;

import com.yandex.passport.internal.ui.sloth.SlothDebugInformationDelegateImpl;
import com.yandex.passport.sloth.ui.dependencies.SlothDebugInformationDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SlothModule_ProvideDebugInformationDelegateFactory implements Factory<SlothDebugInformationDelegate> {
  private final SlothModule module;

  /**
   * This holds the concrete implementation type; the module method is what returns it as the
   * SlothDebugInformationDelegate interface.
   */
  private final Provider<SlothDebugInformationDelegateImpl> slothDebugInformationDelegateImplProvider;

  public SlothModule_ProvideDebugInformationDelegateFactory(SlothModule module,
      Provider<SlothDebugInformationDelegateImpl> slothDebugInformationDelegateImplProvider) {
    this.module = module;
    this.slothDebugInformationDelegateImplProvider = slothDebugInformationDelegateImplProvider;
  }

  @Override
  public SlothDebugInformationDelegate get() {
    // The implementation is fetched on each call, so whether delegates are fresh or shared depends
    // only on how slothDebugInformationDelegateImplProvider scopes them.
    return provideDebugInformationDelegate(module, slothDebugInformationDelegateImplProvider.get());
  }

  public static SlothModule_ProvideDebugInformationDelegateFactory create(SlothModule module,
      Provider<SlothDebugInformationDelegateImpl> slothDebugInformationDelegateImplProvider) {
    return new SlothModule_ProvideDebugInformationDelegateFactory(module, slothDebugInformationDelegateImplProvider);
  }

  public static SlothDebugInformationDelegate provideDebugInformationDelegate(SlothModule instance,
      SlothDebugInformationDelegateImpl slothDebugInformationDelegateImpl) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a
    // caller either gets a non-null delegate or an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideDebugInformationDelegate(slothDebugInformationDelegateImpl));
  }
}
