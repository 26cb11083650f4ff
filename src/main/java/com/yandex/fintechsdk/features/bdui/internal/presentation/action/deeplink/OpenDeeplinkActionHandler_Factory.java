/*
 * Builds OpenDeeplinkActionHandler objects for Dagger by resolving a DeeplinkExecutor provider on
 * each get() and passing the executor to the handler constructor.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.deeplink;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OpenDeeplinkActionHandler_Factory implements Factory<OpenDeeplinkActionHandler> {
    private final Provider<DeeplinkExecutor> deeplinkExecutorProvider;

    private OpenDeeplinkActionHandler_Factory(Provider<DeeplinkExecutor> deeplinkExecutorProvider) {
        this.deeplinkExecutorProvider = deeplinkExecutorProvider;
    }

    @Override
    public OpenDeeplinkActionHandler get() {
        // A new handler is built on each call; whether the executor is new too depends on the
        // provider passed to create.
        return newInstance(deeplinkExecutorProvider.get());
    }

    public static OpenDeeplinkActionHandler_Factory create(
            Provider<DeeplinkExecutor> deeplinkExecutorProvider
    ) {
        return new OpenDeeplinkActionHandler_Factory(deeplinkExecutorProvider);
    }

    public static OpenDeeplinkActionHandler newInstance(DeeplinkExecutor deeplinkExecutor) {
        return new OpenDeeplinkActionHandler(deeplinkExecutor);
    }
}
