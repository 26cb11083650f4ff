package com.yandex.payment.common.challenger

import androidx.annotation.StringRes

/**
 * String resource ids of the SBP challenge screen's error texts.
 */
interface ChallengerResIdProvider {
    @StringRes
    fun wrongSmsCodeMessage(): Int

    @StringRes
    fun wrongAmountMessage(): Int

    @StringRes
    fun noAttemptsTitle(): Int

    @StringRes
    fun noAttemptsSubtitle(): Int

    @StringRes
    fun resendSmsErrorMessage(): Int
}
