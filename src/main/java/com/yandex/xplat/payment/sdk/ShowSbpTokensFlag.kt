/*
 * The two states of the show-SBP-tokens setting: enabled or disabled.
 */
package com.yandex.xplat.payment.sdk

enum class ShowSbpTokensFlag {
    enabled,
    disabled
}
