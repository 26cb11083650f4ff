@file:JvmName("StringUtilKt")

package com.yandex.passport.common.util

/**
 * Null for null, empty or blank text; otherwise the text without surrounding spaces.
 */
fun String?.normalize(): String? = this?.trim()?.takeIf { it.isNotEmpty() }

fun String?.nullIfEmpty(): String? = this?.takeIf { it.isNotEmpty() }

/**
 * Null when the text is "null" spelled out, as some system services answer; otherwise the text.
 */
fun String?.nullIfSame(): String? = this?.takeIf { it.isNotEmpty() && it != "null" }

/**
 * Keeps only what an HTTP header value may hold (a tab and visible ASCII), so that OkHttp accepts
 * it whatever the device's manufacturer and model names are.
 */
fun String.sanitizeHeaderValue(): String = filter { it == '\t' || it in '\u0020'..'\u007e' }

/**
 * URL-encodes a value kept inside a delimited string; null gives an empty string.
 */
fun encode(value: String?): String = if (value == null) "" else java.net.URLEncoder.encode(value, "UTF-8")

/**
 * Inverse of encode: an empty string gives null.
 */
fun decode(value: String?): String? = value?.takeIf { it.isNotEmpty() }?.let { java.net.URLDecoder.decode(it, "UTF-8") }

/**
 * URL-encodes the text for a delimited string; null gives an empty string, which decodeNullable
 * turns back into null.
 */
fun String?.encodeNullable(): String = encode(this)

fun String?.decodeNullable(): String? = decode(this)
