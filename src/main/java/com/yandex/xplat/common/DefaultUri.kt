/*
 * Wraps an Android Uri as the cross-platform Uri, exposing its string form.
 */
package com.yandex.xplat.common

class DefaultUri(val uri: android.net.Uri) : Uri {
    override fun getUriString(): String = uri.toString()
}
