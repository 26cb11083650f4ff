package ru.yandex.rasp.core.webview.controller

/**
 * Headers every web view request carries; built anew on each call, so they follow the current
 * theme and identifiers.
 */
fun interface DefaultWebViewHeaders {
    operator fun invoke(): Map<String, String>
}
