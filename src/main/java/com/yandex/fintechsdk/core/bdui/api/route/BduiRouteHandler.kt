/*
 * Navigation contract: go back, hide an overlay by its tag, or pop to the root, each with an
 * animation flag. It also reads the back stack entry count and the current fragment's query, which
 * may be null.
 */
package com.yandex.fintechsdk.core.bdui.api.route

import com.yandex.fintechsdk.core.bdui.api.query.BduiDocumentQuery

internal interface BduiRouteHandler {
    fun backward(animated: Boolean, customProps: Map<String, Any>): Boolean

    fun hideOverlay(
        tag: String,
        withAnimation: Boolean,
        customProps: Map<String, Any>
    ): Boolean

    fun popToRoot(animated: Boolean)

    fun getBackStackEntryCount(): Int

    fun getCurrentFragmentQuery(): BduiDocumentQuery?
}
