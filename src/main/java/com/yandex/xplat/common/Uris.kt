/*
 * Parses text into a Uri by first validating it with java.net.URI; any throw, including bad
 * syntax, yields null.
 */
package com.yandex.xplat.common

import java.net.URI

object Uris {
    fun parse2(value: String): Uri? {
        return try {
            DefaultUri(android.net.Uri.parse(URI(value).toString()))
        } catch (e: Throwable) {
            null
        }
    }
}
