/*
 * Creates the CvnViewReadySubject, the common input of the CVN observable and observer factories,
 * by calling the module's no-argument provideCvnViewReadySubject.
 */
package com.yandex.payment.divkit.configuration;

import com.yandex.payment.divkit.select.CvnViewReadySubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DivKitConfigurationModule_ProvideCvnViewSubjectFactory implements Factory<CvnViewReadySubject> {
    private final DivKitConfigurationModule module;

    private DivKitConfigurationModule_ProvideCvnViewSubjectFactory(DivKitConfigurationModule divKitConfigurationModule) {
        this.module = divKitConfigurationModule;
    }

    public static DivKitConfigurationModule_ProvideCvnViewSubjectFactory create(DivKitConfigurationModule divKitConfigurationModule) {
        return new DivKitConfigurationModule_ProvideCvnViewSubjectFactory(divKitConfigurationModule);
    }

    public static CvnViewReadySubject provideCvnViewSubject(DivKitConfigurationModule divKitConfigurationModule) {
        // The module is called on every get(), and a null result throws NullPointerException
        // through checkNotNullFromProvides.
        return (CvnViewReadySubject) Preconditions.checkNotNullFromProvides(divKitConfigurationModule.provideCvnViewReadySubject());
    }

    @Override
    public CvnViewReadySubject get() {
        return provideCvnViewSubject(this.module);
    }
}
