package ru.yandex.rasp.core.webview.controller

import android.webkit.WebView

/**
 * Same as controller.attach(this, onError), called from the WebView side.
 */
fun WebView.attachController(controller: WebViewController<*>, onError: () -> Unit) {
    controller.attach(this, onError)
}
