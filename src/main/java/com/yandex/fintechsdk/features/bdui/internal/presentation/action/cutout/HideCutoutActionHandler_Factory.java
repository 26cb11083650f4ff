/*
 * Supplies HideCutoutActionHandler objects for Dagger by resolving one BduiActionsDelegate
 * provider per get() call and passing the result to the handler constructor.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.cutout;

import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action.BduiActionsDelegate;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HideCutoutActionHandler_Factory implements Factory<HideCutoutActionHandler> {
    private final Provider<BduiActionsDelegate> bduiActionsDelegateProvider;

    private HideCutoutActionHandler_Factory(
            Provider<BduiActionsDelegate> bduiActionsDelegateProvider
    ) {
        this.bduiActionsDelegateProvider = bduiActionsDelegateProvider;
    }

    @Override
    public HideCutoutActionHandler get() {
        // The delegate is resolved anew on each call, and each call builds a new handler.
        return newInstance(bduiActionsDelegateProvider.get());
    }

    public static HideCutoutActionHandler_Factory create(
            Provider<BduiActionsDelegate> bduiActionsDelegateProvider
    ) {
        return new HideCutoutActionHandler_Factory(bduiActionsDelegateProvider);
    }

    /**
     * Lets a caller that already holds a delegate build the handler without going through a
     * provider.
     */
    public static HideCutoutActionHandler newInstance(BduiActionsDelegate bduiActionsDelegate) {
        return new HideCutoutActionHandler(bduiActionsDelegate);
    }
}
