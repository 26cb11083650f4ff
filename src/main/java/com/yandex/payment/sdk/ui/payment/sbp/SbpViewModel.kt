package com.yandex.payment.sdk.ui.payment.sbp

import com.yandex.payment.common.sbp.SbpOperation

internal fun SbpOperation.isBindOperation(): Boolean = isBindSbpOperation()
internal fun SbpOperation.resolveBindFlag(selectedFlag: Boolean): Boolean = resolveBindFlagFor(selectedFlag)

/**
 * Only BindSbpToken counts as binding.
 */
private fun SbpOperation.isBindSbpOperation(): Boolean = when (this) {
    is SbpOperation.BindSbpToken -> true
    SbpOperation.Pay, SbpOperation.NewTokenPay -> false
}

/**
 * Binding is forced except for Pay, which follows the user's selectedFlag.
 */
private fun SbpOperation.resolveBindFlagFor(selectedFlag: Boolean): Boolean = when (this) {
    is SbpOperation.BindSbpToken,
    SbpOperation.NewTokenPay -> true
    SbpOperation.Pay -> selectedFlag
}
