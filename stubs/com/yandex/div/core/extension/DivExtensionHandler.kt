// Stand-in for DivKit's DivExtensionHandler (the maker's server-driven UI renderer), which can't be had here.
// Div2View asks each configured handler whether it matches a div with "extensions" and lets it bind the div's view.
package com.yandex.div.core.extension

import android.view.View
import com.yandex.div.core.view2.Div2View
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivBase

interface DivExtensionHandler {
    fun matches(div: DivBase): Boolean = false

    fun preprocess(div: DivBase, expressionResolver: ExpressionResolver) = Unit

    fun beforeBindView(divView: Div2View, expressionResolver: ExpressionResolver, view: View, div: DivBase) = Unit

    fun bindView(divView: Div2View, expressionResolver: ExpressionResolver, view: View, div: DivBase) = Unit

    fun unbindView(divView: Div2View, expressionResolver: ExpressionResolver, view: View, div: DivBase) = Unit
}
