/*
 * Contract for binding a controller to a WebView; attachController is a receiver-side shortcut
 * that simply calls attach.
 */
package ru.yandex.rasp.core.webview.controller

import android.webkit.WebView

interface WebViewController<Intent> {
    fun attach(webView: WebView, onError: () -> Unit)
    fun loadUrl(url: String, additionalHeaders: Map<String, String> = mapOf())
    fun goBack(): Boolean
    fun detach()
}

fun WebView.attachController(controller: WebViewController<*>, onError: () -> Unit) {
    controller.attach(this, onError)
}
