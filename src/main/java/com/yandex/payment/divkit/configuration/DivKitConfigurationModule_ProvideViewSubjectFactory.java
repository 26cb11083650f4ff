/*
 * Supplies the ViewReadySubject that the observable and observer factories take as input. It is
 * built by DivKitConfigurationModule.provideViewReadySubject, which has no dependencies.
 */
package com.yandex.payment.divkit.configuration;

import com.yandex.payment.divkit.di.ViewReadySubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DivKitConfigurationModule_ProvideViewSubjectFactory implements Factory<ViewReadySubject> {
    private final DivKitConfigurationModule module;

    private DivKitConfigurationModule_ProvideViewSubjectFactory(
            DivKitConfigurationModule module) {
        this.module = module;
    }

    public static DivKitConfigurationModule_ProvideViewSubjectFactory create(
            DivKitConfigurationModule module) {
        return new DivKitConfigurationModule_ProvideViewSubjectFactory(module);
    }

    public static ViewReadySubject provideViewSubject(
            DivKitConfigurationModule instance) {
        // The module method takes no arguments, so get() consults no providers. A null result
        // still throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideViewReadySubject());
    }

    @Override
    public ViewReadySubject get() {
        return provideViewSubject(module);
    }
}
