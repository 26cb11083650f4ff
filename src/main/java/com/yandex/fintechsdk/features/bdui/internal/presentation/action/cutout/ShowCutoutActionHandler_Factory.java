/*
 * Supplies ShowCutoutActionHandler objects for Dagger by resolving one BduiActionsDelegate
 * provider per get() call and passing the result to the handler constructor.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.cutout;

import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action.BduiActionsDelegate;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShowCutoutActionHandler_Factory implements Factory<ShowCutoutActionHandler> {
    private final Provider<BduiActionsDelegate> bduiActionsDelegateProvider;

    private ShowCutoutActionHandler_Factory(
            Provider<BduiActionsDelegate> bduiActionsDelegateProvider
    ) {
        this.bduiActionsDelegateProvider = bduiActionsDelegateProvider;
    }

    @Override
    public ShowCutoutActionHandler get() {
        // The delegate is resolved anew on each call, and each call builds a new handler.
        return newInstance(bduiActionsDelegateProvider.get());
    }

    public static ShowCutoutActionHandler_Factory create(
            Provider<BduiActionsDelegate> bduiActionsDelegateProvider
    ) {
        return new ShowCutoutActionHandler_Factory(bduiActionsDelegateProvider);
    }

    /**
     * Lets a caller that already holds a delegate build the handler without going through a
     * provider.
     */
    public static ShowCutoutActionHandler newInstance(BduiActionsDelegate bduiActionsDelegate) {
        return new ShowCutoutActionHandler(bduiActionsDelegate);
    }
}
