/*
 * Static bridge that passes a SlothNetworkStatusImpl to the module's provideNetworkStatus and
 * returns it typed as SlothNetworkStatus.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.internal.sloth.SlothNetworkStatusImpl;
import com.yandex.passport.sloth.ui.SlothNetworkStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StandaloneSlothComposeModule_ProvideSlothNetworkStatusFactory implements Factory<SlothNetworkStatus> {
    /**
     * Throws NullPointerException through checkNotNullFromProvides when the module returns null.
     */
    public static SlothNetworkStatus provideSlothNetworkStatus(StandaloneSlothComposeModule instance, SlothNetworkStatusImpl impl) {
        return Preconditions.checkNotNullFromProvides(instance.provideNetworkStatus(impl));
    }
}
