/*
 * Gives a challenge screen its resource ids, view model, payment API, fragment lookup and message
 * display. The screen reports back through a loaded and full progress count, a finish event and an
 * error event.
 */
package com.yandex.payment.common.challenger

import androidx.fragment.app.Fragment
import com.yandex.payment.common.data.TextRes
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.ui.BaseViewModel

internal interface ChallengerCallbacks {

    fun getChallengerResIdProvider(): ChallengerResIdProvider

    fun getViewModel(): BaseViewModel

    fun getPaymentApi(): PaymentApi

    fun <T> findFragmentOfClass(parent: Fragment, cls: Class<T>): T?

    fun showMessage(text: TextRes, backButtonText: Int?, imageRes: Int?)

    fun onChallengeProgress(loadedCount: Int, fullCount: Int)

    fun onChallengeFinished()

    fun onChallengeError(error: PaymentKitError)

}
