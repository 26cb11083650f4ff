package com.yandex.fintechsdk.entities.config.payment.paymentkit

/**
 * Данные с сервиса фичефлагов для PaymentKit.
 */
data class PaymentKitConfig(
    /** Список экспериментальных флагов */
    val expBoxes: String,
    /** Список флагов (boolean)*/
    val flags: Map<*, *>,
    /** Статус оттарификации */
    val status: String,
)
