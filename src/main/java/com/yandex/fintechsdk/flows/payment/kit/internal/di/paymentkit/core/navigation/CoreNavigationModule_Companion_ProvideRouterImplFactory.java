/*
 * Supplies RouterImpl to the graph with no dependencies. create returns one shared factory from
 * the holder, and get calls the module companion's provideRouterImpl through Dagger's non-null
 * check. The factory itself keeps no router between calls, so each get asks the module again.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.navigation;

import com.yandex.fintechsdk.core.navigation.impl.api.router.RouterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreNavigationModule_Companion_ProvideRouterImplFactory implements Factory<RouterImpl> {

    private abstract static class InstanceHolder {
        static final CoreNavigationModule_Companion_ProvideRouterImplFactory instance = new CoreNavigationModule_Companion_ProvideRouterImplFactory();
    }

    public static CoreNavigationModule_Companion_ProvideRouterImplFactory create() {
        return InstanceHolder.instance;
    }

    public static RouterImpl provideRouterImpl() {
        // A null from the module throws NullPointerException here instead of being injected.
        return (RouterImpl) Preconditions.checkNotNullFromProvides(CoreNavigationModule.Companion.provideRouterImpl());
    }

    @Override // javax.inject.Provider
    public RouterImpl get() {
        return provideRouterImpl();
    }
}
