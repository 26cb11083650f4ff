/*
 * Supplies the host names whose links stay inside the WebView.
 */
package ru.yandex.rasp.core.webview.controller

interface FriendlyHostsRepository {
    val hosts: Set<String>
}
