/*
 * Exposes, as a static method, the module's provideStringRepository, which maps a
 * SlothStringRepositoryImpl to the SlothStringRepository interface.
 */
package com.yandex.passport.internal.ui.bouncer.sloth;

import com.yandex.passport.internal.ui.sloth.SlothStringRepositoryImpl;
import com.yandex.passport.sloth.ui.string.SlothStringRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BouncerSlothComposeModule_ProvideStringRepositoryFactory implements Factory<SlothStringRepository> {
  public static SlothStringRepository provideStringRepository(BouncerSlothComposeModule instance,
      SlothStringRepositoryImpl stub) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideStringRepository(stub));
  }
}
