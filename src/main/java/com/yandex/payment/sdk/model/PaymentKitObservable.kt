/*
 * Wraps a MutableLiveData and exposes only setValue and a check for active observers. The
 * companion holds one shared instance for each UI flow, so every caller in the process gets the
 * same channel. Channels typed Nothing? can only carry null, so they serve as bare signals; the
 * others carry a chosen option, a method or a card-number mask.
 */
package com.yandex.payment.sdk.model

import androidx.lifecycle.MutableLiveData
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.model.data.PaymentOption

internal class PaymentKitObservable<T> {

    /**
     * Observers are attached elsewhere; this class only writes values and checks whether anyone is
     * listening.
     */
    private val liveData = MutableLiveData<T>()

    fun hasActiveObservers() =
            liveData.hasActiveObservers()

    /**
     * LiveData.setValue must be called on the main thread. The latest value is kept and delivered
     * to observers that become active later.
     */
    fun setValue(value: T) = liveData.setValue(value)

    companion object {
        // Created once with the companion and never replaced.
        private val paymentObservable = PaymentKitObservable<Nothing?>()
        private val bindingObservable = PaymentKitObservable<Nothing?>()
        private val unbindingObservable = PaymentKitObservable<Nothing?>()
        // Carries the option the payer picks on the preselect screen.
        private val preselectObservable = PaymentKitObservable<PaymentOption>()
        private val sbpTokenObservable = PaymentKitObservable<Nothing?>()
        private val creditObservable = PaymentKitObservable<Nothing?>()
        // Carries the method picked on the preselect list; null when none is preselected.
        private val selectionObservable = PaymentKitObservable<PaymentMethod?>()
        private val cardNumberObservable = PaymentKitObservable<String>()

        fun getPreselectObservable(): PaymentKitObservable<PaymentOption> {
            return preselectObservable
        }

        fun getSbpTokenObservable(): PaymentKitObservable<Nothing?> {
            return sbpTokenObservable
        }

        fun getPaymentObservable(): PaymentKitObservable<Nothing?> {
            return paymentObservable
        }

        fun getUnbindingObservable(): PaymentKitObservable<Nothing?> {
            return unbindingObservable
        }

        fun getBindingObservable(): PaymentKitObservable<Nothing?> {
            return bindingObservable
        }

        fun getSelectionObservable(): PaymentKitObservable<PaymentMethod?> {
            return selectionObservable
        }

        // Carries the BIN-keeping mask of the number typed into the card form.
        fun getCardNumberObservable(): PaymentKitObservable<String> {
            return cardNumberObservable
        }
    }
}
