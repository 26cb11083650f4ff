package com.yandex.xplat.payment.sdk

import android.os.Parcelable

/**
 * Билдер для информации о доступности способа оплаты
 */
class AvailableMethodsBuilder {
    /**
     * With these defaults, build() without any setter gives no methods and all flags false, the
     * same as EMPTY.
     */
    private var paymentMethods: List<@JvmSuppressWildcards PaymentMethod> = ArrayList()
    private var applePayAvailable: Boolean = false
    private var googlePayAvailable: Boolean = false
    private var spbQrAvailable: Boolean = false
    private var newSbpTokenAvailable: Boolean = false
    private var cashAvailable: Boolean = false

    /**
     * @param paymentMethods Доступные способы оплаты
     */
    fun setPaymentMethods(paymentMethods: List<@JvmSuppressWildcards PaymentMethod>): AvailableMethodsBuilder {
        // The list is stored by reference. Later changes to the caller's list show up in built
        // objects.
        this.paymentMethods = paymentMethods
        return this
    }

    /**
     * @param spbQrAvailable Доступен ли спб-qr способ оплаты
     */
    fun setSpbQrAvailable(spbQrAvailable: Boolean): AvailableMethodsBuilder {
        // Each setter only overwrites its field, so calling one twice keeps the last value.
        this.spbQrAvailable = spbQrAvailable
        return this
    }

    /**
     * @param applePayAvailable Доступен ли apple pay способ оплаты
     */
    fun setApplePayAvailable(applePayAvailable: Boolean): AvailableMethodsBuilder {
        this.applePayAvailable = applePayAvailable
        return this
    }

    /**
     * @param googlePayAvailable Доступен ли google pay способ оплаты
     */
    fun setGooglePayAvailable(googlePayAvailable: Boolean): AvailableMethodsBuilder {
        this.googlePayAvailable = googlePayAvailable
        return this
    }

    /**
     * @param newSbpTokenAvailable Доступен ли спб-токен способ оплаты
     */
    fun setNewSbpTokenAvailable(newSbpTokenAvailable: Boolean): AvailableMethodsBuilder {
        this.newSbpTokenAvailable = newSbpTokenAvailable
        return this
    }

    /**
     * @param cashAvailable Доступен ли наличными способ оплаты
     */
    fun setCashAvailable(cashAvailable: Boolean): AvailableMethodsBuilder {
        this.cashAvailable = cashAvailable
        return this
    }

    /**
     * Построение конечного объекта сведений о доступности способов оплаты
     */
    fun build() = AvailableMethods(
        paymentMethods,
        applePayAvailable,
        googlePayAvailable,
        spbQrAvailable,
        newSbpTokenAvailable,
        cashAvailable
    )
}
