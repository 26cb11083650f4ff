/*
 * Provides DKLicenseViewModelFactory by passing a FetchLicenseUseCase and an ExtendedEventReporter
 * to LicenseModule.provideDKLicenseViewModelFactory.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.divkit.license.DKLicenseViewModelFactory;
import com.yandex.payment.divkit.usecases.FetchLicenseUseCase;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LicenseModule_ProvideLicenseViewModelFactoryFactory implements Factory<DKLicenseViewModelFactory> {
    /**
     * A null from the module method raises a NullPointerException through
     * checkNotNullFromProvides.
     */
    public static DKLicenseViewModelFactory provideLicenseViewModelFactory(LicenseModule licenseModule, FetchLicenseUseCase fetchLicenseUseCase, ExtendedEventReporter extendedEventReporter) {
        return (DKLicenseViewModelFactory) Preconditions.checkNotNullFromProvides(licenseModule.provideDKLicenseViewModelFactory(fetchLicenseUseCase, extendedEventReporter));
    }
}
