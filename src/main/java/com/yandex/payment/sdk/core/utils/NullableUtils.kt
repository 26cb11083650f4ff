package com.yandex.payment.sdk.core.utils

/**
 * Defaults for values that may be missing from a backend answer or an intent.
 */
fun Boolean?.orFalse(): Boolean = this ?: false

fun Boolean?.orTrue(): Boolean = this ?: true

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Any?.toStringOrEmpty(): String = this?.toString() ?: ""

fun String?.toNonNullString(): String = this ?: ""

/**
 * An index that may be missing as the -1 the DivKit cards take for "none".
 */
fun Int?.toIntValue(): Int = this ?: -1
