/*
 * Supplies the ActionFlowSubject from the module's no-argument provideActionFlowSubject. This
 * subject type is the input of both the ActionSender and ActionReceiver factories.
 */
package com.yandex.payment.divkit.configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DivKitConfigurationModule_ProvideActionFlowSubject$divkit_releaseFactory implements Factory<ActionFlowSubject> {
    private final DivKitConfigurationModule module;

    private DivKitConfigurationModule_ProvideActionFlowSubject$divkit_releaseFactory(DivKitConfigurationModule divKitConfigurationModule) {
        this.module = divKitConfigurationModule;
    }

    public static DivKitConfigurationModule_ProvideActionFlowSubject$divkit_releaseFactory create(DivKitConfigurationModule divKitConfigurationModule) {
        return new DivKitConfigurationModule_ProvideActionFlowSubject$divkit_releaseFactory(divKitConfigurationModule);
    }

    public static ActionFlowSubject provideActionFlowSubject(DivKitConfigurationModule divKitConfigurationModule) {
        // Each get() calls the module again and the factory keeps no instance. Any sharing of one
        // subject must come from the module or from caching around this factory.
        return (ActionFlowSubject) Preconditions.checkNotNullFromProvides(divKitConfigurationModule.provideActionFlowSubject());
    }

    @Override
    public ActionFlowSubject get() {
        return provideActionFlowSubject(this.module);
    }
}
