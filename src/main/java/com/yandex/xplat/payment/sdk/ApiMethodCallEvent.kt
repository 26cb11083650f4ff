/*
 * Builds the analytics event for a call to one of the methods in ApiMethodNameForAnalytics. The
 * method chosen at construction maps to a fixed Russian description. The optional payment option
 * and extra value, set through chainable setters before toEventusEvent, are appended to that
 * description and are also stored as separate event parameters. toEventusEvent does not reset any
 * state, so it can be called again with the same result.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.eventus.common.EventusEvent

internal class ApiMethodCallEvent(
    private val methodName: ApiMethodNameForAnalytics
) {
    /**
     * Null means no option was chosen; passing null to setPaymentOption clears an earlier value.
     */
    private var paymentOption: String? = null
    /**
     * Reported under the paymentUrl key, both inside the description text and as a parameter of
     * its own.
     */
    private var extraValue: String? = null

    fun setPaymentOption(value: String?): ApiMethodCallEvent {
        this.paymentOption = value
        return this
    }

    fun setExtraValue(value: String?): ApiMethodCallEvent {
        this.extraValue = value
        return this
    }

    fun toEventusEvent(): EventusEvent {
        // A method without a branch gets empty text, so its description ends right after the
        // prefix and the colon.
        val methodDescription: String = when(methodName) {
            ApiMethodNameForAnalytics.PAY -> "запустить процесс оплаты"
            ApiMethodNameForAnalytics.CARD_ADDITIONAL_VERIFY -> "дополнительно верифицировать карту"
            ApiMethodNameForAnalytics.APPLE_PAY -> "запустить процесс оплаты через ApplePay"
            ApiMethodNameForAnalytics.TRANSPORT_CARDS -> "запустить процесс пополнения транспортной карты"
            ApiMethodNameForAnalytics.IPAYMENT -> "запустить процесс оплаты iPayment"
            ApiMethodNameForAnalytics.DISMISS -> "скрыть интерфейс PaymentSDK"
            ApiMethodNameForAnalytics.UPDATE_SELECT_OPTIONS -> "обновить методы оплаты"
            ApiMethodNameForAnalytics.UPDATE_SELECT_BUTTON -> "обновить кнопку выбора метода оплаты"
            ApiMethodNameForAnalytics.CONTINUE_PAYMENT -> "дослать токен в Preselect&Pay"
            ApiMethodNameForAnalytics.FAILED_PAYMENT -> "дослать ошибку в Preselect&Pay"
            ApiMethodNameForAnalytics.FINISH_PAYMENT -> "отобразить переопределенный результат в диалоге PaymentSDK"
            ApiMethodNameForAnalytics.BIND_GOOGLE_PAY -> "запустить получение токена GooglePay"
            ApiMethodNameForAnalytics.BIND_GOOGLE_TOKEN -> "привязать GooglePay токен"
            ApiMethodNameForAnalytics.SELECT_AND_PAY -> "запустить процесс выбора способа оплаты с досылкой токена и последующей оплатой (Preselect&Pay)"
            ApiMethodNameForAnalytics.SELECT -> "запустить процесс выбора способа оплаты"
            ApiMethodNameForAnalytics.BIND_SBP_TOKEN -> "запустить процесс привязки СБП токена"
            ApiMethodNameForAnalytics.VERIFY_CARD -> "запустить процесс верификации карты"
            ApiMethodNameForAnalytics.CARD_BIND -> "запустить процесс привязки карты с верификацией"
            ApiMethodNameForAnalytics.CARD_BIND_WITHOUT_VERIFY -> "запустить процесс привязки карты без верификации"
            ApiMethodNameForAnalytics.BIND_APPLE_PAY -> "привязать ApplePay токен"
            ApiMethodNameForAnalytics.APPLY_CVV_AND_PAY -> "применить CVV и оплатить"
            ApiMethodNameForAnalytics.RTP -> "запустить процесс подписки и оплаты счетов RTP"
            ApiMethodNameForAnalytics.DISPATCH_REMOTE_ACTION -> "вызвать remote action"
            else -> ""
        }.let { "${EventDescriptions.apiMethodCall()}: $it" }

        // Each suffix is added only when its value is non-null. For example, PAY with an option
        // and no extra value gives the prefix, ": ", the PAY text, then ", выбранный способ
        // оплаты: " and the option described by PaymentOptionStringProvider.
        val withPaymentOptionDescription = paymentOption?.let { selectedPaymentOption ->
            methodDescription + ", выбранный способ оплаты: ${PaymentOptionStringProvider(selectedPaymentOption).describe()}"
        } ?: methodDescription

        val withParamsDescription = extraValue?.let { nonNullExtraValue ->
            withPaymentOptionDescription + ", ${EventParams.paymentUrl} = $nonNullExtraValue"
        } ?: withPaymentOptionDescription

        // The method name is stored in its toString form, and the two optional values go to
        // putOptionalString as they are.
        return PaymentAnalytics.createEvent(
            eventName = SpecificEventNames.apiMethodCall(),
            params = MapJSONItem()
                .putString(EventParams.methodName, methodName.toString())
                .putOptionalString(EventParams.paymentOption, paymentOption)
                .putOptionalString(EventParams.paymentUrl, extraValue)
                .putString(EventParams.description, withParamsDescription)
        )
    }
}
