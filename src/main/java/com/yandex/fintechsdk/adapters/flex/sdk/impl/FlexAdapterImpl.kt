package com.yandex.fintechsdk.adapters.flex.sdk.impl

import android.view.View
import android.view.ViewGroup
import com.yandex.div.core.view2.Div2View
import com.yandex.div.data.Variable
import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.adapters.flex.sdk.impl.utils.toBduiQuery
import com.yandex.fintechsdk.core.bdui.api.query.BduiDocumentQuery
import com.yandex.fintechsdk.core.bdui.api.route.BduiRouteHandler
import com.yandex.fintechsdk.core.bdui.api.state.BduiStateManager
import com.yandex.fintechsdk.core.bdui.api.state.BduiStateTag
import flex.engine.DocumentEngine

/**
 * The document engine of the shown BDUI screen, as the BDUI actions reach it: the screen's state,
 * its navigation, the DivKit variables and views of its document.
 */
internal class FlexAdapterImpl : FlexAdapter {

    private var engine: DocumentEngine? = null
    private var container: ViewGroup? = null

    /**
     * Values the document's actions keep, by nested key; values tagged "sync-with-divkit" also go
     * to the DivKit variables of the same name.
     */
    private val state = LinkedHashMap<String, Any?>()

    override val stateManager: BduiStateManager?
        get() = engine?.let { StateManager() }

    override val routeHandler: BduiRouteHandler?
        get() = engine?.let { RouteHandler(it) }

    override fun attach(engine: DocumentEngine, container: ViewGroup) {
        this.engine = engine
        this.container = container
    }

    override fun detach(engine: DocumentEngine) {
        if (this.engine !== engine) return
        this.engine = null
        container = null
    }

    override fun getVariable(name: String): String? =
        divViews().firstNotNullOfOrNull { it.div2Context.divVariableController.get(name) }?.getValue()?.toString()

    override fun updateVariable(name: String, value: Boolean) {
        setVariable(name, value)
    }

    /**
     * A view's id is its tag or, as the DivKit views carry it, its content description.
     */
    override fun findViewById(viewId: String): View? = container?.let { find(it, viewId) }

    private fun find(view: View, viewId: String): View? {
        if (view.tag == viewId || view.contentDescription?.toString() == viewId) return view
        if (view !is ViewGroup) return null
        return (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), viewId) }
    }

    private fun divViews(): List<Div2View> {
        val found = mutableListOf<Div2View>()
        fun collect(view: View) {
            if (view is Div2View) found += view
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        container?.let(::collect)
        return found
    }

    /**
     * Sets the variable in every shown DivKit view, declaring it where it is missing.
     */
    private fun setVariable(name: String, value: Any) {
        divViews().forEach { view ->
            val controller = view.div2Context.divVariableController
            val existing = controller.get(name)
            if (existing != null) {
                runCatching { existing.set(value) }
            } else {
                controller.declare(variableOf(name, value))
            }
        }
    }

    private fun variableOf(name: String, value: Any): Variable = when (value) {
        is Boolean -> Variable.BooleanVariable(name, value)
        is Int, is Long -> Variable.IntegerVariable(name, (value as Number).toLong())
        is Number -> Variable.DoubleVariable(name, value.toDouble())
        else -> Variable.StringVariable(name, value.toString())
    }

    private inner class StateManager : BduiStateManager {

        override fun update(payload: Map<String, Any?>, tags: List<String>) {
            state.putAll(payload)
            if (BduiStateTag.SYNC_WITH_DIVKIT.key in tags) {
                payload.forEach { (name, value) -> value?.let { setVariable(name, it) } }
            }
        }

        override fun getValue(path: List<String>): Any? {
            var value: Any? = state
            path.forEach { key -> value = (value as? Map<*, *>)?.get(key) ?: return null }
            return value
        }
    }

    /**
     * The screen shows one document at a time: there is nothing to go back to or hide.
     */
    private class RouteHandler(private val engine: DocumentEngine) : BduiRouteHandler {

        override fun backward(animated: Boolean, customProps: Map<String, Any>): Boolean = false

        override fun hideOverlay(tag: String, withAnimation: Boolean, customProps: Map<String, Any>): Boolean = false

        override fun popToRoot(animated: Boolean) = Unit

        override fun getBackStackEntryCount(): Int = 1

        override fun getCurrentFragmentQuery(): BduiDocumentQuery? = engine.state?.query?.toBduiQuery()
    }
}
