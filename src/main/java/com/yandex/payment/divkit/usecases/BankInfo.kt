/*
 * Plain data about one bank: name, logo, scheme, URL template, and favorite and installed flags.
 */
package com.yandex.payment.divkit.usecases

internal data class BankInfo(
    val bankName: String,
    val logoUrl: String,
    val scheme: String,
    val isFavorite: Boolean,
    val isInstalled: Boolean,
    val urlTemplate: String
)
