/*
 * Exposes, as a static method, the module's provideSlothVariant, which derives a SlothVariant from
 * a SlothUiInteractor.
 */
package com.yandex.passport.internal.ui.bouncer.sloth;

import com.yandex.passport.sloth.data.SlothVariant;
import com.yandex.passport.sloth.ui.SlothUiInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BouncerSlothComposeModule_ProvideSlothVariantFactory implements Factory<SlothVariant> {
  public static SlothVariant provideSlothVariant(BouncerSlothComposeModule instance,
      SlothUiInteractor interactor) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSlothVariant(interactor));
  }
}
