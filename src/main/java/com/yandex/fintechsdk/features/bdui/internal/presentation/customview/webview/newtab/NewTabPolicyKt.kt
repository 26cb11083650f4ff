package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.webview.newtab

import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.webview.model.AllowNewTabType

/**
 * Преобразует [AllowNewTabType] в [NewTabPolicy], используемую внутренней логикой
 * открытия новых вкладок WebView.
 *
 * Поведение:
 * - BROWSER → открытие во внешнем браузере.
 * - SYSTEM_TAB → открытие через Chrome Custom Tabs.
 * - INPLACE → новые вкладки не открываются.
 * - null → блокировка открытия новых вкладок.
 */
internal fun AllowNewTabType?.toNewTabPolicy(): NewTabPolicy = when (this) {
    // Both null and INPLACE map to Disabled, so NewTabHandler opens nothing for either. Only
    // BROWSER and SYSTEM_TAB lead to an actual launch.
    null -> NewTabPolicy.Disabled
    AllowNewTabType.BROWSER -> NewTabPolicy.ExternalBrowser
    AllowNewTabType.SYSTEM_TAB -> NewTabPolicy.CustomTabs
    AllowNewTabType.INPLACE -> NewTabPolicy.Disabled
}
