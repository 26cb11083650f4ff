/*
 * DivKit extension handler for divs that carry an extension with id weight_ext. bindView replaces
 * the bound view's layout params with zero width and height and weight 1, wrapped in
 * DivLayoutParams. preprocess and beforeBindView only call the interface defaults. unbindView does
 * nothing, so the params set in bindView stay on the view after unbinding.
 */
package com.yandex.payment.divkit

import android.view.View
import android.widget.LinearLayout

import com.yandex.div.core.extension.DivExtensionHandler
import com.yandex.div.core.view2.Div2View
import com.yandex.div.internal.widget.DivLayoutParams
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivBase
import com.yandex.payment.sdk.core.utils.orFalse

internal class WeightExtension : DivExtensionHandler {
    override fun matches(div: DivBase): Boolean {
        return div.extensions?.any { it.id == "weight_ext" }.orFalse()
    }

    override fun preprocess(div: DivBase, expressionResolver: ExpressionResolver) {
        super.preprocess(div, expressionResolver)
    }

    override fun beforeBindView(
        divView: Div2View,
        expressionResolver: ExpressionResolver,
        view: View,
        div: DivBase,
    ) {
        super.beforeBindView(divView, expressionResolver, view, div)
    }

    override fun bindView(
        divView: Div2View,
        expressionResolver: ExpressionResolver,
        view: View,
        div: DivBase,
    ) {
        // Give the view a weight of 1 so it fills the remaining space of its linear container
        val divPatchExtensions = div.extensions?.filter { it.id == "weight_ext" }
        // The loop body ignores the extension, so several weight_ext entries just set equal params
        // again, with the same result as one.
        divPatchExtensions?.forEach {
            view.layoutParams = DivLayoutParams(
                LinearLayout.LayoutParams(0, 0, 1f)
            )
        }
    }

    override fun unbindView(
        divView: Div2View,
        expressionResolver: ExpressionResolver,
        view: View,
        div: DivBase,
    ) { }
}
