/*
 * Prepares the older SDK's payment. It reads the account token on the IO scheduler, builds a kit
 * through PaymentHelper and pairs it with the wrapped payment token.
 */
package ru.yandex.rasp.selling

import android.util.Pair

import com.yandex.payment.sdk.PaymentKit
import com.yandex.payment.sdk.core.data.PaymentToken

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import ru.yandex.rasp.util.am.PassportInteractor
import ru.yandex.rasp.util.rx.Optional

class PaymentInteractor(
    private val passportInteractor: PassportInteractor,
    private val paymentHelper: PaymentHelper
) {
    /**
     * Emits a single pair; an absent account token becomes a null oauthToken, and a missing
     * current account gives a null uid.
     */
    fun createPaymentSingle(paymentToken: String, email: String): Single<Pair<PaymentKit, PaymentToken>> {
        @Suppress("UNCHECKED_CAST")
        return (passportInteractor.tokenSingle as Single<Optional<String>>)
            .subscribeOn(Schedulers.io())
            .map { passportTokenOpt ->
                val paymentKit = paymentHelper.createPaymentKit(
                    if (passportTokenOpt.isPresent()) passportTokenOpt.get() else null,
                    email,
                    passportInteractor.currentAccount?.uid?.value?.toString()
                )
                return@map Pair(paymentKit, PaymentToken(paymentToken))
            }
    }
}
