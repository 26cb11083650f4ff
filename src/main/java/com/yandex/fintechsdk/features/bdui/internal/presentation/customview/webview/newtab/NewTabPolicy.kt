/*
 * Routes for opening new-tab links, chosen by NewTabHandler.openUrl.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.webview.newtab

internal enum class NewTabPolicy {
    Disabled,
    ExternalBrowser,
    CustomTabs,
}
