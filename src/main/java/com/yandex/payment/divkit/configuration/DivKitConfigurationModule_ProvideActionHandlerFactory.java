/*
 * Builds the DivActionHandler by handing an ActionSender, resolved anew from senderProvider on
 * each get(), to the module's provideActionHandler.
 */
package com.yandex.payment.divkit.configuration;

import com.yandex.div.core.DivActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DivKitConfigurationModule_ProvideActionHandlerFactory implements Factory<DivActionHandler> {
    private final DivKitConfigurationModule module;
    private final Provider<ActionSender> senderProvider;

    private DivKitConfigurationModule_ProvideActionHandlerFactory(DivKitConfigurationModule divKitConfigurationModule, Provider<ActionSender> provider) {
        this.module = divKitConfigurationModule;
        this.senderProvider = provider;
    }

    public static DivKitConfigurationModule_ProvideActionHandlerFactory create(DivKitConfigurationModule divKitConfigurationModule, Provider<ActionSender> provider) {
        return new DivKitConfigurationModule_ProvideActionHandlerFactory(divKitConfigurationModule, provider);
    }

    /**
     * A null from the module is rejected with NullPointerException by checkNotNullFromProvides.
     * The handler produced here is one of the inputs that
     * DivKitConfigurationModule_DivConfigFactory passes to createConfiguration.
     */
    public static DivActionHandler provideActionHandler(DivKitConfigurationModule divKitConfigurationModule, ActionSender actionSender) {
        return (DivActionHandler) Preconditions.checkNotNullFromProvides(divKitConfigurationModule.provideActionHandler(actionSender));
    }

    @Override
    public DivActionHandler get() {
        return provideActionHandler(this.module, this.senderProvider.get());
    }
}
