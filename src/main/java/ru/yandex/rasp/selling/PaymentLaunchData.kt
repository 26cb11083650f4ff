package ru.yandex.rasp.selling

import android.content.Intent

/**
 * What the screen needs to start the payment: the SDK activity intent, or null when none could be
 * built.
 */
data class PaymentLaunchData(
    val intent: Intent?,
)
