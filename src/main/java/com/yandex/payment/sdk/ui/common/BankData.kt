/*
 * Holds a bank's display name and scheme string, both non-null.
 */
package com.yandex.payment.sdk.ui.common

data class BankData(
    val name: String,
    val scheme: String,
)
