/*
 * Contract for screen view models: back handling, lifecycle callbacks, error clearing, and
 * navigation results published as LiveData.
 */
package com.yandex.payment.sdk.ui

import androidx.lifecycle.MutableLiveData

internal interface BaseViewModel {
    fun onBackPressed()
    val stateLiveData: MutableLiveData<NavigationResult>

    fun onResume()
    fun onPause()
    fun onStop()

    fun clearErrors()
}
