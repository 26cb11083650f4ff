/*
 * Builds the ActionSender from an ActionFlowSubject through the module's provideActionSender. The
 * sender in turn feeds DivKitConfigurationModule_ProvideActionHandlerFactory, so it underlies the
 * DivActionHandler.
 */
package com.yandex.payment.divkit.configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DivKitConfigurationModule_ProvideActionSender$divkit_releaseFactory implements Factory<ActionSender> {
    private final DivKitConfigurationModule module;
    private final Provider<ActionFlowSubject> subjectProvider;

    private DivKitConfigurationModule_ProvideActionSender$divkit_releaseFactory(DivKitConfigurationModule divKitConfigurationModule, Provider<ActionFlowSubject> provider) {
        this.module = divKitConfigurationModule;
        this.subjectProvider = provider;
    }

    public static DivKitConfigurationModule_ProvideActionSender$divkit_releaseFactory create(DivKitConfigurationModule divKitConfigurationModule, Provider<ActionFlowSubject> provider) {
        return new DivKitConfigurationModule_ProvideActionSender$divkit_releaseFactory(divKitConfigurationModule, provider);
    }

    /**
     * checkNotNullFromProvides throws NullPointerException rather than let a null sender out of
     * the module.
     */
    public static ActionSender provideActionSender(DivKitConfigurationModule divKitConfigurationModule, ActionFlowSubject actionFlowSubject) {
        return (ActionSender) Preconditions.checkNotNullFromProvides(divKitConfigurationModule.provideActionSender(actionFlowSubject));
    }

    @Override
    public ActionSender get() {
        // The subject is looked up fresh on each call. Sender and receiver stay linked only if
        // subjectProvider returns a shared subject.
        return provideActionSender(this.module, this.subjectProvider.get());
    }
}
