/*
 * Creates CaretView instances, with the base class decoding their props through the
 * CaretViewCustomProps serializer. createView hands the props to the view, which uses them to run
 * its alpha pulse. bindView only applies the background color, because the expression resolver
 * first becomes available at bind time.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.caret

import android.content.Context
import com.yandex.fintechsdk.core.bdui.api.customview.action.DivCustomActionHandler
import com.yandex.fintechsdk.core.bdui.api.customview.expression.BduiExpressionResolver
import com.yandex.fintechsdk.core.bdui.api.customview.factory.BaseCustomViewFactory
import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.caret.model.CaretViewCustomProps

internal class CaretViewFactory : BaseCustomViewFactory<CaretView, CaretViewCustomProps>(CaretViewCustomProps.serializer()) {

    private val customViewType: String = "DivCustomCaretView"

    override fun createView(context: Context, params: CaretViewCustomProps?): CaretView {
        return CaretView(context, params)
    }

    override fun bindView(
        actionHandler: DivCustomActionHandler,
        view: CaretView,
        expressionResolver: BduiExpressionResolver?
    ) {
        view.applyBackgroundColor(expressionResolver)
    }
}
