/*
 * Wraps a Kotlin Function1 listener into a SlothWishConsumer via SlothModule.provideWishConsumer.
 * get resolves the listener and passes it to the static provideWishConsumer, which calls the
 * module and null-checks the consumer.
 */
package com.yandex.passport.internal.ui.sloth.screen;

import com.yandex.passport.sloth.ui.dependencies.SlothWishConsumer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

public final class SlothModule_ProvideWishConsumerFactory implements Factory<SlothWishConsumer> {
  private final SlothModule module;

  /**
   * This uses the raw Function1 type, so the listener's parameter and return types are not checked
   * at compile time here.
   */
  private final Provider<Function1> listenerProvider;

  public SlothModule_ProvideWishConsumerFactory(SlothModule module,
      Provider<Function1> listenerProvider) {
    this.module = module;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public SlothWishConsumer get() {
    return provideWishConsumer(module, listenerProvider.get());
  }

  public static SlothModule_ProvideWishConsumerFactory create(SlothModule module,
      Provider<Function1> listenerProvider) {
    return new SlothModule_ProvideWishConsumerFactory(module, listenerProvider);
  }

  public static SlothWishConsumer provideWishConsumer(SlothModule instance,
      Function1 listener) {
    // A null consumer from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideWishConsumer(listener));
  }
}
