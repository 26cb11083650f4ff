/*
 * Exposes, as a static method, the module companion's conversion of a FrontbackUrlProvider into a
 * BduiHostUrlProvider, and rejects a null result with Dagger's non-null check. The class is
 * abstract and defines no get, so it cannot be instantiated directly and is reached through this
 * static call.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network;

import com.yandex.fintechsdk.core.network.api.host.FrontbackUrlProvider;
import com.yandex.fintechsdk.features.bdui.api.dependencies.BduiHostUrlProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CoreNetworkModule_Companion_ProvideBduiHostUrlProviderFactory implements Factory<BduiHostUrlProvider> {
    public static BduiHostUrlProvider provideBduiHostUrl(FrontbackUrlProvider frontbackUrlProvider) {
        return (BduiHostUrlProvider) Preconditions.checkNotNullFromProvides(CoreNetworkModule.Companion.provideBduiHostUrl(frontbackUrlProvider));
    }
}
