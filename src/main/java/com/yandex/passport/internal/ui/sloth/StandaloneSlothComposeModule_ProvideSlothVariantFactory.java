/*
 * Static bridge that derives a SlothVariant from SlothParams through the module's provideVariant.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.sloth.data.SlothParams;
import com.yandex.passport.sloth.data.SlothVariant;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StandaloneSlothComposeModule_ProvideSlothVariantFactory implements Factory<SlothVariant> {
    /**
     * A null variant from the module throws NullPointerException.
     */
    public static SlothVariant provideSlothVariant(StandaloneSlothComposeModule instance, SlothParams params) {
        return Preconditions.checkNotNullFromProvides(instance.provideVariant(params));
    }
}
