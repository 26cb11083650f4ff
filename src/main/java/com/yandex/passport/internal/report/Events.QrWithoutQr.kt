package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Root event with no parent; Start is its only child.
 */
@StabilityInferred(parameters = 1)
object QrWithoutQr : Event(null, "qr_without_qr") {
    @StabilityInferred(parameters = 1)
    object Start : Event(QrWithoutQr, "processing_started")
}
