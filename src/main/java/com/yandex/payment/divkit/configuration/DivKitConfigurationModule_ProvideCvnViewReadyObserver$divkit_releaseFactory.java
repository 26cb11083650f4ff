/*
 * Produces the CvnViewReadyObserver from a CvnViewReadySubject through the module.
 * DivKitConfigurationModule_DivConfigFactory consumes this observer when it builds the
 * DivConfiguration.
 */
package com.yandex.payment.divkit.configuration;

import com.yandex.payment.divkit.select.CvnViewReadyObserver;
import com.yandex.payment.divkit.select.CvnViewReadySubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DivKitConfigurationModule_ProvideCvnViewReadyObserver$divkit_releaseFactory implements Factory<CvnViewReadyObserver> {
    private final DivKitConfigurationModule module;
    private final Provider<CvnViewReadySubject> subjectProvider;

    private DivKitConfigurationModule_ProvideCvnViewReadyObserver$divkit_releaseFactory(DivKitConfigurationModule divKitConfigurationModule, Provider<CvnViewReadySubject> provider) {
        this.module = divKitConfigurationModule;
        this.subjectProvider = provider;
    }

    public static DivKitConfigurationModule_ProvideCvnViewReadyObserver$divkit_releaseFactory create(DivKitConfigurationModule divKitConfigurationModule, Provider<CvnViewReadySubject> provider) {
        return new DivKitConfigurationModule_ProvideCvnViewReadyObserver$divkit_releaseFactory(divKitConfigurationModule, provider);
    }

    public static CvnViewReadyObserver provideCvnViewReadyObserver(DivKitConfigurationModule divKitConfigurationModule, CvnViewReadySubject cvnViewReadySubject) {
        // A null result from the module becomes a NullPointerException instead of being injected.
        return (CvnViewReadyObserver) Preconditions.checkNotNullFromProvides(divKitConfigurationModule.provideCvnViewReadyObserver(cvnViewReadySubject));
    }

    @Override
    public CvnViewReadyObserver get() {
        // The subject is read fresh on each call. This observer reaches the CVN observable only if
        // both factories get one shared subject.
        return provideCvnViewReadyObserver(this.module, this.subjectProvider.get());
    }
}
