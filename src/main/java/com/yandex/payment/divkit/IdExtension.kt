package com.yandex.payment.divkit

import android.view.View
import com.yandex.div.core.extension.DivExtensionHandler
import com.yandex.div.core.view2.Div2View
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivBase

/**
 * Tags the view of a div that has the "id" extension with the div's id, so the screens and their
 * tests find it with findViewWithTag.
 */
internal class IdExtension : DivExtensionHandler {
    override fun matches(div: DivBase): Boolean {
        return div.extensions?.any { it.id == EXTENSION_ID } == true
    }

    override fun bindView(
        divView: Div2View,
        expressionResolver: ExpressionResolver,
        view: View,
        div: DivBase,
    ) {
        view.tag = div.id
    }

    override fun unbindView(
        divView: Div2View,
        expressionResolver: ExpressionResolver,
        view: View,
        div: DivBase,
    ) {
        view.tag = null
    }

    private companion object {
        const val EXTENSION_ID = "id"
    }
}
