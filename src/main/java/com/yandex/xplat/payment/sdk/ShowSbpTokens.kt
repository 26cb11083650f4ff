/*
 * Tells whether a flag is enabled by comparing string forms.
 */
package com.yandex.xplat.payment.sdk

fun isSbpTokensEnabled(flag: ShowSbpTokensFlag): Boolean =
    flag.toString() == ShowSbpTokensFlag.enabled.toString()
