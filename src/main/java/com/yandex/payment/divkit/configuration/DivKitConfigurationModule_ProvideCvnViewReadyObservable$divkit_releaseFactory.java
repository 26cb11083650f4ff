/*
 * Exposes a CvnViewReadyObservable that the module builds from a CvnViewReadySubject. The CVN
 * observer factory takes the same subject type, so the observable and the observer connect through
 * whatever subject the provider supplies.
 */
package com.yandex.payment.divkit.configuration;

import com.yandex.payment.divkit.select.CvnViewReadyObservable;
import com.yandex.payment.divkit.select.CvnViewReadySubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DivKitConfigurationModule_ProvideCvnViewReadyObservable$divkit_releaseFactory implements Factory<CvnViewReadyObservable> {
    private final DivKitConfigurationModule module;
    private final Provider<CvnViewReadySubject> subjectProvider;

    private DivKitConfigurationModule_ProvideCvnViewReadyObservable$divkit_releaseFactory(DivKitConfigurationModule divKitConfigurationModule, Provider<CvnViewReadySubject> provider) {
        this.module = divKitConfigurationModule;
        this.subjectProvider = provider;
    }

    public static DivKitConfigurationModule_ProvideCvnViewReadyObservable$divkit_releaseFactory create(DivKitConfigurationModule divKitConfigurationModule, Provider<CvnViewReadySubject> provider) {
        return new DivKitConfigurationModule_ProvideCvnViewReadyObservable$divkit_releaseFactory(divKitConfigurationModule, provider);
    }

    /**
     * A null from provideCvnViewReadyObservable is rejected with NullPointerException by
     * checkNotNullFromProvides.
     */
    public static CvnViewReadyObservable provideCvnViewReadyObservable(DivKitConfigurationModule divKitConfigurationModule, CvnViewReadySubject cvnViewReadySubject) {
        return (CvnViewReadyObservable) Preconditions.checkNotNullFromProvides(divKitConfigurationModule.provideCvnViewReadyObservable(cvnViewReadySubject));
    }

    @Override
    public CvnViewReadyObservable get() {
        // The subject is obtained on each call. The observable and the observer share state only
        // when subjectProvider returns one shared subject.
        return provideCvnViewReadyObservable(this.module, this.subjectProvider.get());
    }
}
