/*
 * Supplies extra request headers, mapping each name to its value, for the web view.
 */
package com.yandex.passport.sloth.ui.dependencies

internal interface SlothWebViewSettings {
    val headers: Map<String, String>
}
