/*
 * Declares what license code gets from its host: a BaseViewModel, a resource id provider, agreed
 * and loading setters, and view-model lookup.
 */
package com.yandex.payment.common.license

import androidx.fragment.app.Fragment
import com.yandex.payment.sdk.ui.BaseViewModel

internal interface LicenseCallbacks {

    val baseViewModel: BaseViewModel

    val resIdProvider: LicenseResIdProvider

    fun setLicenseFlag(agreed: Boolean)

    fun setLicenseLoading(loading: Boolean)

    fun provideViewModel(fragment: Fragment, clazz: Class<out Any?>): Any
}
