/*
 * Exception that carries a formatted WebView error description into analytics logging.
 */
package ru.yandex.rasp.core.webview.controller

class WebViewException(message: String) : Exception(message)
