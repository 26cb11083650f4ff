/*
 * Provides FetchLicenseUseCase by handing an asset reader, resource provider, LoadUseCase and
 * LicenseResIdProvider to LicenseModule.provideFetchLicenseUseCase.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.common.license.LicenseResIdProvider;
import com.yandex.payment.divkit.AssetReader;
import com.yandex.payment.divkit.common.LoadUseCase;
import com.yandex.payment.divkit.resource.ResourceProvider;
import com.yandex.payment.divkit.usecases.FetchLicenseUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LicenseModule_ProvideFetchLicenseUseCaseFactory implements Factory<FetchLicenseUseCase> {
    /**
     * checkNotNullFromProvides turns a null from the module method into a NullPointerException
     * here rather than later at the point of use.
     */
    public static FetchLicenseUseCase provideFetchLicenseUseCase(LicenseModule licenseModule, AssetReader assertReader, ResourceProvider resourceProvider, LoadUseCase loadUseCase, LicenseResIdProvider licenseResIdProvider) {
        return (FetchLicenseUseCase) Preconditions.checkNotNullFromProvides(licenseModule.provideFetchLicenseUseCase(assertReader, resourceProvider, loadUseCase, licenseResIdProvider));
    }
}
