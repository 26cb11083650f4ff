/*
 * Calls the module's provideResourceProvider with the given context and passes the result through
 * Preconditions.checkNotNullFromProvides. That check throws when the module returns null, so
 * callers never receive a null provider.
 */
package com.yandex.payment.divkit.resource;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ResourceModule_ProvideResourceProviderFactory implements Factory<ResourceProvider> {
    public static ResourceProvider provideResourceProvider(ResourceModule resourceModule, Context context) {
        return (ResourceProvider) Preconditions.checkNotNullFromProvides(resourceModule.provideResourceProvider(context));
    }
}
