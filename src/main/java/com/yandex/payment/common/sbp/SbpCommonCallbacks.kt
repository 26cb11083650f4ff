/*
 * Declares everything an SBP screen can ask of its host: status flags, the payment API, resource
 * and text providers, the view model and pay coordinator, UI actions such as showing errors,
 * setting the button title, hiding loading, showing fragments or closing, token binding and intent
 * handling. It also inherits the button and pay callback contracts, so one implementer serves all
 * three, and a component receives it through SbpCommonCallbacksRequire.setCallbacks.
 */
package com.yandex.payment.common.sbp

import android.content.Intent
import androidx.fragment.app.Fragment
import com.yandex.payment.common.data.TextRes
import com.yandex.payment.common.interfaces.PayCallbacks
import com.yandex.payment.common.interfaces.PaymentButtonCallbacks
import com.yandex.payment.common.resourses.ResIdProvider
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.SbpPayCoordinator
import com.yandex.payment.sdk.core.data.BoundSbpToken
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.ui.BaseViewModel
import com.yandex.payment.sdk.ui.model.TextProviderInternal

internal interface SbpCommonCallbacks : PaymentButtonCallbacks, PayCallbacks {
    fun isSbpAvailable(): Boolean

    fun getPaymentApi(): PaymentApi

    fun getResIdProvider(): ResIdProvider

    fun getIsPaymentInProgress(): Boolean

    fun showError(error: PaymentKitError)

    fun setButtonTitle(show: Boolean, title: TextRes)

    fun hideLoading()

    fun getSbpViewModel(): BaseViewModel

    fun bindSbpToken(queryParametersCount: Int, tokenBinding: BoundSbpToken)

    fun closeScreen()

    fun showFragment(fragment: Fragment)

    /**
     * The result is untyped and nullable, so callers must cast it and handle null.
     */
    fun findFragmentOfType(currentFragment: Fragment, cls: Class<*>): Any?

    fun getPayCoordinator(): SbpPayCoordinator?

    fun getTextProvider(): TextProviderInternal

    fun getScreenObserver(): SbpScreenObserverFacade?

    fun handleIntent(intent: Intent?): Boolean
}
