/*
 * Extends PaymentButtonCallbacks with the state and actions preselect code reads from its host.
 * The state covers the method list, the expanded, loading, button and preselect flags, the API,
 * the build config and the text provider. The actions select a method, show errors, titles,
 * snackbars and progress, and set button text.
 */
package com.yandex.payment.common.preselect

import androidx.fragment.app.Fragment
import com.yandex.payment.common.data.TextRes
import com.yandex.payment.common.interfaces.PaymentButtonCallbacks
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.SelectedMethod
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.payment.sdk.ui.model.TextProviderInternal

internal interface DKPreselectCallbacks : PaymentButtonCallbacks {

    /**
     * Keys and values may both be null, so readers must check for null and cast values themselves.
     */
    val params: Map<String?, Any?>

    val isExpanded: Boolean

    fun selectPaymentMethod(method: PaymentMethod)

    fun provideViewModel(fragment: Fragment, clazz: Class<out Any?>): Any

    fun selectMethod(selectedMethod: SelectedMethod)

    fun showError(error: PaymentKitError, defaultTextResId: Int)

    fun onBackPressed()

    val isLoading: Boolean

    fun showTitle(newTitle: TextRes, tintAttr: Int?, badgePreIcon: Int?)

    val paymentApi: PaymentApi

    val buildConfig: LibraryBuildConfig

    /**
     * Typed List<Any>, so each element is cast by whoever reads it.
     */
    val methods: List<Any>

    val externalPaymentMethodsModel: ExternalPaymentMethodsModel

    val textProvider: TextProviderInternal

    /**
     * actionLabel defaults to null, so callers may pass only the message.
     */
    fun showSnackBar(message: String, actionLabel: String? = null)

    fun setProgressVisible(visible: Boolean)

    fun setButtonText(visible: Boolean, textData: TextRes)

    val isButtonEnabled: Boolean

    val isPreselectEnabled: Boolean
}
