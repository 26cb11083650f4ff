/*
 * Wires the license screen: one method builds FetchLicenseUseCaseImpl from an asset reader,
 * resources, a load use case and license resource ids, and the other wraps that use case with the
 * event reporter in the license view-model factory. So the result of the first method is the input
 * of the second.
 */
package com.yandex.payment.divkit.di

import com.yandex.payment.common.license.LicenseResIdProvider
import com.yandex.payment.divkit.AssetReader
import com.yandex.payment.divkit.common.LoadUseCase
import com.yandex.payment.divkit.license.DKLicenseViewModelFactory
import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.payment.divkit.usecases.FetchLicenseUseCase
import com.yandex.payment.divkit.usecases.FetchLicenseUseCaseImpl
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

internal class LicenseModule {
    fun provideFetchLicenseUseCase(
        assetReader: AssetReader,
        resourceProvider: ResourceProvider,
        loadUseCase: LoadUseCase,
        resIdProvider: LicenseResIdProvider,
    ): FetchLicenseUseCase {
        // Returned as the FetchLicenseUseCase interface, so callers depend only on that type.
        return FetchLicenseUseCaseImpl(assetReader, resourceProvider, loadUseCase, resIdProvider)
    }

    fun provideDKLicenseViewModelFactory(
        fetchLicenseUseCase: FetchLicenseUseCase,
        eventReporter: ExtendedEventReporter
    ): DKLicenseViewModelFactory {
        return DKLicenseViewModelFactory(fetchLicenseUseCase, eventReporter)
    }
}
