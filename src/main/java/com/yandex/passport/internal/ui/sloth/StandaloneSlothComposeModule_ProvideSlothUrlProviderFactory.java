/*
 * Static bridge that obtains a SlothUrlProvider from SlothDependencies through the module's
 * provideUrlProvider.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.sloth.dependencies.SlothDependencies;
import com.yandex.passport.sloth.dependencies.SlothUrlProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StandaloneSlothComposeModule_ProvideSlothUrlProviderFactory implements Factory<SlothUrlProvider> {
    /**
     * No provider is involved, since the caller supplies the dependencies; a null result throws
     * NullPointerException.
     */
    public static SlothUrlProvider provideSlothUrlProvider(StandaloneSlothComposeModule instance, SlothDependencies dependencies) {
        return Preconditions.checkNotNullFromProvides(instance.provideUrlProvider(dependencies));
    }
}
