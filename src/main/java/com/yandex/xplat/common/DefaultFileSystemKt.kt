/*
 * Maps Encoding to a JVM charset: Utf8 to UTF-8, and Base64 to null.
 */
@file:JvmName("DefaultFileSystemKt")

package com.yandex.xplat.common

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

fun Encoding.toCharset(): Charset? {
    return when(this) {
        Encoding.Utf8 -> StandardCharsets.UTF_8
        Encoding.Base64 -> null
    }
}
