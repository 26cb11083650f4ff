package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.webview.model

import kotlinx.serialization.Serializable

/**
 * Where a web view page may open a new tab: the outside browser, a Chrome Custom Tab, or nowhere
 * (the page stays in place).
 */
@Serializable
internal enum class AllowNewTabType {
    BROWSER,
    SYSTEM_TAB,
    INPLACE,
}
