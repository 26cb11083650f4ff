/*
 * Supplies the friendly host set from stored preferences, or the built-in defaults if none are
 * stored. The preference is re-read on every access.
 */
package ru.yandex.rasp.webview

import ru.yandex.rasp.core.webview.controller.FriendlyHostsRepository
import ru.yandex.rasp.core.webview.controller.WebViewDefaults
import ru.yandex.rasp.util.preferences.Prefs

class FriendlyHostsRepositoryImpl : FriendlyHostsRepository {

    override val hosts: Set<String>
        get() = Prefs.webViewFriendlyHosts ?: WebViewDefaults.hosts

}
