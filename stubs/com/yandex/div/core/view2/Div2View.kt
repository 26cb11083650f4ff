// Stand-in for DivKit's Div2View (the maker's server-driven UI renderer), which can't be had here.
// It shows a card plainly: a TextView for each div with a "text", clickable when the div has
// actions, which go to the configuration's DivActionHandler; "custom" divs come from the
// configuration's DivCustomContainerViewAdapter.
package com.yandex.div.core.view2

import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.yandex.div.DivDataTag
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivViewFacade
import com.yandex.div.core.state.DivStatePath
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div.data.Variable
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivAction
import com.yandex.div2.DivCustom
import com.yandex.div2.DivData
import org.json.JSONArray
import org.json.JSONObject

/**
 * DivKit's Div2View lays out a card's containers, images, sizes and styles, while this stub
 * flattens every div into one vertical list of text views and custom views.
 */
class Div2View @JvmOverloads constructor(
    val div2Context: Div2Context,
    attrs: AttributeSet? = null,
) : FrameLayout(div2Context, attrs), DivViewFacade {

    private val content = LinearLayout(div2Context).apply { orientation = LinearLayout.VERTICAL }

    private val customViews = mutableListOf<Pair<View, DivCustom>>()

    override val view: View
        get() = this

    override var divData: DivData? = null
        private set

    override var dataTag: DivDataTag = DivDataTag.INVALID
        private set

    override val expressionResolver = ExpressionResolver(div2Context.divVariableController)

    init {
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setData(data: DivData?, tag: DivDataTag): Boolean {
        divData = data
        dataTag = tag
        val adapter = div2Context.divConfiguration.divCustomContainerViewAdapter
        customViews.forEach { (view, div) -> adapter?.release(view, div) }
        customViews.clear()
        content.removeAllViews()
        if (data == null) return false
        val root = data.json.optJSONArray("states")?.optJSONObject(0)?.optJSONObject("div")
            ?: data.json.optJSONObject("div")
            ?: return false
        addDiv(resolveTemplate(data, root))
        return true
    }

    /**
     * Sets the variable (declaring it as a string one when new) and draws the card again with it.
     */
    fun setVariable(name: String, value: String) {
        val controller = div2Context.divVariableController
        controller.get(name)?.set(value) ?: controller.declare(Variable.StringVariable(name, value))
        divData?.let { setData(it, dataTag) }
    }

    fun setDataAsync(data: DivData?, tag: DivDataTag, callback: (Boolean) -> Unit) {
        post { callback(setData(data, tag)) }
    }

    private fun resolveTemplate(data: DivData, div: JSONObject): JSONObject {
        val environment = data.env as? DivParsingEnvironment ?: return div
        val template = environment.template(div.optString("type")) ?: return div
        val merged = JSONObject(template.toString())
        div.keys().forEach { merged.put(it, div.get(it)) }
        return merged
    }

    private fun addDiv(div: JSONObject) {
        if (div.optString("type") == "custom") {
            addCustomDiv(div)
            return
        }
        val actions = actionsOf(div)
        val text = div.optString("text").takeIf { div.has("text") }
        if (text != null || actions.isNotEmpty()) {
            val textView = TextView(context)
            textView.text = text?.let(expressionResolver::resolve).orEmpty()
            if (actions.isNotEmpty()) {
                textView.contentDescription = actions.first().logId
                textView.isClickable = true
                textView.setOnClickListener { actions.forEach(::runAction) }
            }
            content.addView(textView)
        }
        childrenOf(div).forEach { child -> divData?.let { addDiv(resolveTemplate(it, child)) } }
    }

    private fun addCustomDiv(div: JSONObject) {
        val adapter = div2Context.divConfiguration.divCustomContainerViewAdapter ?: return
        val customType = div.optString("custom_type")
        if (!adapter.isCustomTypeSupported(customType)) return
        val custom = DivCustom(div)
        val path = DivStatePath(0)
        val view = adapter.createView(custom, this, expressionResolver, path) ?: return
        content.addView(view)
        customViews.add(view to custom)
        adapter.bindView(view, custom, this, expressionResolver, path)
    }

    private fun runAction(action: DivAction) {
        div2Context.divConfiguration.actionHandler.handleAction(action, this, expressionResolver)
    }

    private fun actionsOf(div: JSONObject): List<DivAction> {
        val actions = mutableListOf<DivAction>()
        div.optJSONObject("action")?.let { actions.add(DivAction(it)) }
        div.optJSONArray("actions")?.objects()?.forEach { actions.add(DivAction(it)) }
        return actions
    }

    private fun childrenOf(div: JSONObject): List<JSONObject> {
        val children = mutableListOf<JSONObject>()
        div.optJSONArray("items")?.objects()?.let(children::addAll)
        div.optJSONObject("div")?.let(children::add)
        div.optJSONArray("states")?.objects()?.mapNotNull { it.optJSONObject("div") }?.let(children::addAll)
        return children
    }

    private fun JSONArray.objects(): List<JSONObject> = (0 until length()).mapNotNull { optJSONObject(it) }
}
