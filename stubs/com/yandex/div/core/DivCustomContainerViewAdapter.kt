// Stand-in for DivKit's DivCustomContainerViewAdapter (the maker's server-driven UI renderer), which can't be had here.
// Div2View asks it for the view of each "custom" div whose custom_type it supports.
package com.yandex.div.core

import android.view.View
import com.yandex.div.core.state.DivStatePath
import com.yandex.div.core.view2.Div2View
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivCustom
import org.json.JSONObject

interface DivCustomContainerViewAdapter {
    fun isCustomTypeSupported(type: String): Boolean = false

    /**
     * The view of a custom div of [customType]; null leaves the div out.
     */
    fun createView(customType: String, customProps: JSONObject?, divView: Div2View): View? = null

    /**
     * The view of [div]; by default the one the custom type and props give.
     */
    fun createView(div: DivCustom, divView: Div2View, expressionResolver: ExpressionResolver, path: DivStatePath): View? =
        createView(div.customType, div.customProps, divView)

    /**
     * Called once the view made for [div] is in the card.
     */
    fun bindView(view: View, div: DivCustom, divView: Div2View, expressionResolver: ExpressionResolver, path: DivStatePath) = Unit

    /**
     * Called when the card drops the view made for [div].
     */
    fun release(view: View, div: DivCustom) = Unit
}
