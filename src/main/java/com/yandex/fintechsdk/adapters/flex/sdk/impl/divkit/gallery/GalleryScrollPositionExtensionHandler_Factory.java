/*
 * Builds GalleryScrollPositionExtensionHandler objects from an Android Context and a
 * DivVariableController, each supplied through its own Dagger provider. A caller gets the factory
 * from create. Each get call then asks both providers for their current values and passes them to
 * newInstance, which runs the handler constructor, so nothing is cached between calls.
 */
package com.yandex.fintechsdk.adapters.flex.sdk.impl.divkit.gallery;

import android.content.Context;

import com.yandex.div.core.expression.variables.DivVariableController;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GalleryScrollPositionExtensionHandler_Factory implements Factory<GalleryScrollPositionExtensionHandler> {
    private final Provider<Context> contextProvider;

    private final Provider<DivVariableController> variableControllerProvider;

    private GalleryScrollPositionExtensionHandler_Factory(Provider<Context> contextProvider,
                                                          Provider<DivVariableController> variableControllerProvider) {
        this.contextProvider = contextProvider;
        this.variableControllerProvider = variableControllerProvider;
    }

    /**
     * Java evaluates the arguments left to right, so the Context provider is queried before the
     * variable controller provider on every call.
     */
    @Override
    public GalleryScrollPositionExtensionHandler get() {
        return newInstance(contextProvider.get(), variableControllerProvider.get());
    }

    public static GalleryScrollPositionExtensionHandler_Factory create(Provider<Context> contextProvider,
                                                                       Provider<DivVariableController> variableControllerProvider) {
        return new GalleryScrollPositionExtensionHandler_Factory(contextProvider, variableControllerProvider);
    }

    /**
     * Builds the handler directly when the caller already holds both values, skipping the
     * providers.
     */
    public static GalleryScrollPositionExtensionHandler newInstance(Context context,
                                                                    DivVariableController variableController) {
        return new GalleryScrollPositionExtensionHandler(context, variableController);
    }
}
