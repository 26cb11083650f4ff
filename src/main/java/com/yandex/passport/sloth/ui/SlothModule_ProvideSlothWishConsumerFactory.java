/*
 * Static helper that asks a SlothModule to produce the SlothWishConsumer from the given consumer
 * and reporter, and throws if the module returns null. The class is abstract, so it is only used
 * through this static method.
 */
package com.yandex.passport.sloth.ui;

import com.yandex.passport.sloth.ui.dependencies.SlothWishConsumer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SlothModule_ProvideSlothWishConsumerFactory implements Factory<SlothWishConsumer> {
  public static SlothWishConsumer provideSlothWishConsumer(SlothModule instance,
      SlothWishConsumer slothWishConsumer, SlothComposeUiReporter reporter) {
    return Preconditions.checkNotNullFromProvides(instance.provideSlothWishConsumer(slothWishConsumer, reporter));
  }
}
