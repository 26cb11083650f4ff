package com.yandex.xplat.common

class DefaultUri(private val uri: android.net.Uri) : Uri {
    override fun getUriString(): String = uri.toString()
}
