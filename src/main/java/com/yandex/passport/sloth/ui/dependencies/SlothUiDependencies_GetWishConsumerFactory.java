/*
 * Supplies the SlothWishConsumer from SlothUiDependencies, calling the getter each time and
 * throwing if it yields null.
 */
package com.yandex.passport.sloth.ui.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothUiDependencies_GetWishConsumerFactory implements Factory<SlothWishConsumer> {
  private final SlothUiDependencies dependencies;

  public SlothUiDependencies_GetWishConsumerFactory(SlothUiDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public SlothWishConsumer get() {
    // No result is cached, so each request reflects the dependencies object's current consumer.
    return provideWishConsumer(dependencies);
  }

  public static SlothUiDependencies_GetWishConsumerFactory create(SlothUiDependencies dependencies) {
    return new SlothUiDependencies_GetWishConsumerFactory(dependencies);
  }

  public static SlothWishConsumer provideWishConsumer(SlothUiDependencies dependencies) {
    // Throws on a null consumer and otherwise returns it unchanged.
    return Preconditions.checkNotNullFromProvides(dependencies.getWishConsumer());
  }
}
