/*
 * Builds a LicenseViewModel from the fetch use case and event reporter given at construction;
 * ViewModelProvider calls create with the requested class, and only LicenseViewModel is supported.
 */
package com.yandex.payment.divkit.license

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.payment.divkit.usecases.FetchLicenseUseCase
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

internal class DKLicenseViewModelFactory(
    private val fetchLicenseUseCase: FetchLicenseUseCase,
    private val eventReporter: ExtendedEventReporter
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass == LicenseViewModel::class.java) {
            LicenseViewModel(
                fetchLicenseUseCase,
                eventReporter
            ) as T
        } else {
            // error throws IllegalStateException, so requesting any other view model class from
            // this factory fails at creation.
            error("Unknown view model")
        }
    }
}
