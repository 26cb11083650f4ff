/*
 * Exposes, as a static method, BouncerSlothComposeModule's provideDebugInformationDelegate, which
 * maps a SlothDebugInformationDelegateImpl to the SlothDebugInformationDelegate interface.
 */
package com.yandex.passport.internal.ui.bouncer.sloth;

import com.yandex.passport.internal.ui.sloth.SlothDebugInformationDelegateImpl;
import com.yandex.passport.sloth.ui.dependencies.SlothDebugInformationDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BouncerSlothComposeModule_ProvideDebugInformationDelegateFactory implements Factory<SlothDebugInformationDelegate> {
  public static SlothDebugInformationDelegate provideDebugInformationDelegate(
      BouncerSlothComposeModule instance, SlothDebugInformationDelegateImpl stub) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null delegate.
    return Preconditions.checkNotNullFromProvides(instance.provideDebugInformationDelegate(stub));
  }
}
