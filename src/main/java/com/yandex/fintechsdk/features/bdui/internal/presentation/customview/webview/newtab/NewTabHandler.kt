/*
 * Opens http(s) links outside the hosting WebView according to a fixed NewTabPolicy. openUrl first
 * drops every unparsable or non-http(s) URL. It then does nothing for Disabled, opens an
 * ACTION_VIEW browser intent for ExternalBrowser, or tries a Custom Tab and falls back to that
 * intent for CustomTabs. Launch failures are swallowed, so callers never get a result.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.webview.newtab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Обрабатывает открытие ссылок в новой вкладке: через Custom Tabs или внешний браузер (Intent.ACTION_VIEW).
 */
internal class NewTabHandler(
    private val context: Context,
    private val policy: NewTabPolicy,
) {

    /**
     * Открывает URL в соответствии с текущей политикой [NewTabPolicy].
     *
     * Не-HTTP(S) ссылки игнорируются.
     */
    fun openUrl(url: String) {
        if (isNonHttpUrl(url)) {
            return
        }

        when (policy) {
            NewTabPolicy.Disabled -> Unit
            // openInCustomTab returns false whenever building or launching throws, so the browser
            // intent is tried next.
            NewTabPolicy.CustomTabs -> if (!openInCustomTab(url)) openInExternalBrowser(url)
            NewTabPolicy.ExternalBrowser -> openInExternalBrowser(url)
        }
    }

    private fun openInExternalBrowser(url: String) {
        val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return

        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        runCatching { context.startActivity(intent) }
    }

    private fun openInCustomTab(url: String): Boolean = runCatching {
        val customTabsIntent = CustomTabsIntent.Builder()
            .setShowTitle(true)
            .build()
            .apply { if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

        customTabsIntent.launchUrl(context, Uri.parse(url))
        true
    }.getOrDefault(false)

    private fun isNonHttpUrl(url: String): Boolean {
        val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return true

        return when (uri.scheme?.lowercase()) {
            "http", "https" -> false
            else -> true
        }
    }
}
