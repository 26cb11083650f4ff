/*
 * Static bridge that passes a SlothWishConsumerImpl to the module's provideWishConsumer, yielding
 * the SlothWishConsumer binding.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.sloth.ui.dependencies.SlothWishConsumer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StandaloneSlothComposeModule_ProvideWishConsumerFactory implements Factory<SlothWishConsumer> {
    /**
     * A null return throws NullPointerException through checkNotNullFromProvides.
     */
    public static SlothWishConsumer provideWishConsumer(StandaloneSlothComposeModule instance, SlothWishConsumerImpl impl) {
        return Preconditions.checkNotNullFromProvides(instance.provideWishConsumer(impl));
    }
}
