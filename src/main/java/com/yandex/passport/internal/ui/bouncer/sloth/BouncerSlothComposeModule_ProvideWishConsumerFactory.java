/*
 * Exposes, as a static method, the module's provideWishConsumer, which maps a
 * BouncerSlothWishConsumer to the SlothWishConsumer interface.
 */
package com.yandex.passport.internal.ui.bouncer.sloth;

import com.yandex.passport.sloth.ui.dependencies.SlothWishConsumer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BouncerSlothComposeModule_ProvideWishConsumerFactory implements Factory<SlothWishConsumer> {
  public static SlothWishConsumer provideWishConsumer(BouncerSlothComposeModule instance,
      BouncerSlothWishConsumer impl) {
    // A null result becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideWishConsumer(impl));
  }
}
