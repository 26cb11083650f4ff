/*
 * Static accessor for the module's StoreFactory binding: it calls createStoreFactory on the given
 * module and rejects a null result through checkNotNullFromProvides before returning it.
 */
package com.yandex.passport.internal.ui.common;

import com.arkivanov.mvikotlin.core.store.StoreFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StoreFactoryModule_ProvideStoreFactoryFactory implements Factory<StoreFactory> {
    public static StoreFactory provideStoreFactory(StoreFactoryModule storeFactoryModule) {
        return (StoreFactory) Preconditions.checkNotNullFromProvides(storeFactoryModule.createStoreFactory());
    }
}
