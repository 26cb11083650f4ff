package com.yandex.fintechsdk.adapters.flex.sdk.api

import android.view.View
import android.view.ViewGroup
import com.yandex.fintechsdk.core.bdui.api.route.BduiRouteHandler
import com.yandex.fintechsdk.core.bdui.api.state.BduiStateManager
import flex.engine.DocumentEngine

/**
 * The document engine as the BDUI feature sees it. Found at run time by class name, so callers
 * hold it as nullable.
 */
internal interface FlexAdapter {

    /**
     * State of the shown document; null until a document is shown.
     */
    val stateManager: BduiStateManager?

    /**
     * Navigation of the shown documents (back stack, overlays); null until a document is shown.
     */
    val routeHandler: BduiRouteHandler?

    fun getVariable(name: String): String?

    fun updateVariable(name: String, value: Boolean)

    /**
     * The view of the shown document whose id is [viewId]; null when none is shown.
     */
    fun findViewById(viewId: String): View?

    /**
     * The BDUI screen shows [engine]'s documents in [container] from now on.
     */
    fun attach(engine: DocumentEngine, container: ViewGroup)

    /**
     * The screen no longer shows [engine]'s documents; a later engine's attach replaces it too.
     */
    fun detach(engine: DocumentEngine)
}
