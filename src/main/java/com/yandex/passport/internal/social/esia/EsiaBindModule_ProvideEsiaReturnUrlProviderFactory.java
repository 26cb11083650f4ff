/*
 * Gives Dagger an EsiaReturnUrlProvider by calling the module's provideReturnUrlProvider with a
 * Context, and fails when that returns null.
 */
package com.yandex.passport.internal.social.esia;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class EsiaBindModule_ProvideEsiaReturnUrlProviderFactory
        implements Factory<EsiaReturnUrlProvider> {
    public static EsiaReturnUrlProvider provideEsiaReturnUrlProvider(
            EsiaBindModule instance, Context context) {
        return (EsiaReturnUrlProvider) Preconditions.checkNotNullFromProvides(instance.provideReturnUrlProvider(context));
    }
}
