package com.yandex.payment.sdk.model

import androidx.lifecycle.MutableLiveData

/**
 * Thin wrapper over MutableLiveData. LiveData.setValue must be called on the main thread.
 */
internal class PaymentKitObservable<T> {

    private val liveData = MutableLiveData<T>()

    fun hasActiveObservers() =
            liveData.hasActiveObservers()

    fun setValue(value: T) = liveData.setValue(value)

    companion object {
        // Companion singletons shared across the process. With type Nothing? the only value that
        // can be sent is null, so each one acts as a bare signal to its observers.
        private val paymentObservable = PaymentKitObservable<Nothing?>()
        private val bindingObservable = PaymentKitObservable<Nothing?>()
        private val unbindingObservable = PaymentKitObservable<Nothing?>()
        private val preselectObservable = PaymentKitObservable<Nothing?>()
        private val sbpTokenObservable = PaymentKitObservable<Nothing?>()
        private val creditObservable = PaymentKitObservable<Nothing?>()
        private val selectionObservable = PaymentKitObservable<Nothing?>()
        private val cardNumberObservable = PaymentKitObservable<String>()

        fun getPreselectObservable(): PaymentKitObservable<Nothing?> {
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

        fun getSelectionObservable(): PaymentKitObservable<Nothing?> {
            return selectionObservable
        }

        // Carries the BIN-keeping mask of the number typed into the card form.
        fun getCardNumberObservable(): PaymentKitObservable<String> {
            return cardNumberObservable
        }
    }
}
