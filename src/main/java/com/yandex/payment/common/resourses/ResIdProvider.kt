/*
 * Every method is abstract, takes no arguments and returns an Int marked @StringRes, so an
 * implementation must supply all thirteen ids, and lint can check them as string resources.
 */
package com.yandex.payment.common.resourses

import androidx.annotation.StringRes

/**
 * String resource ids of the SBP payment and binding screens' texts.
 */
interface ResIdProvider {
    @StringRes
    fun bankNotOpenDescription(): Int

    @StringRes
    fun openBankTitle(): Int

    @StringRes
    fun somethingWentWrong(): Int

    @StringRes
    fun somethingWentWrongDescription(): Int

    @StringRes
    fun paidSuccess(): Int

    @StringRes
    fun paymentWaitingTitle(): Int

    @StringRes
    fun divkitWaitingInfo(): Int

    @StringRes
    fun bankNotOpenTitle(): Int

    @StringRes
    fun bindingWaitingTitle(): Int

    @StringRes
    fun tryAgainButton(): Int

    @StringRes
    fun close(): Int

    @StringRes
    fun openPayment(): Int

    @StringRes
    fun anotherBank(): Int
}
