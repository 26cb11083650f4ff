/*
 * Builds the ActionReceiver through the module's provideActionReceiver, using the
 * ActionFlowSubject its provider yields. The ActionSender factory takes the same subject type.
 */
package com.yandex.payment.divkit.configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DivKitConfigurationModule_ProvideActionReceiver$divkit_releaseFactory implements Factory<ActionReceiver> {
    private final DivKitConfigurationModule module;
    private final Provider<ActionFlowSubject> subjectProvider;

    private DivKitConfigurationModule_ProvideActionReceiver$divkit_releaseFactory(DivKitConfigurationModule divKitConfigurationModule, Provider<ActionFlowSubject> provider) {
        this.module = divKitConfigurationModule;
        this.subjectProvider = provider;
    }

    public static DivKitConfigurationModule_ProvideActionReceiver$divkit_releaseFactory create(DivKitConfigurationModule divKitConfigurationModule, Provider<ActionFlowSubject> provider) {
        return new DivKitConfigurationModule_ProvideActionReceiver$divkit_releaseFactory(divKitConfigurationModule, provider);
    }

    /**
     * checkNotNullFromProvides rejects a null module result with NullPointerException. This
     * receiver is what the fragment injectors store in their actionReceiver field.
     */
    public static ActionReceiver provideActionReceiver(DivKitConfigurationModule divKitConfigurationModule, ActionFlowSubject actionFlowSubject) {
        return (ActionReceiver) Preconditions.checkNotNullFromProvides(divKitConfigurationModule.provideActionReceiver(actionFlowSubject));
    }

    @Override
    public ActionReceiver get() {
        // The subject is fetched on every call. The receiver reaches the same subject as the
        // sender only if this provider returns a shared instance.
        return provideActionReceiver(this.module, this.subjectProvider.get());
    }
}
