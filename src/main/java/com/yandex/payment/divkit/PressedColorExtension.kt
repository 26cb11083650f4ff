/*
 * DivKit extension handler that gives container views a pressed-state background color taken from
 * a "pressed_color" extension. DivKit calls matches to choose the divs, then bindView, which
 * evaluates the color and installs a two-state background.
 */
package com.yandex.payment.divkit

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import com.yandex.div.core.extension.DivExtensionHandler
import com.yandex.div.core.view2.Div2View
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivBase
import com.yandex.div2.DivContainer
import com.yandex.payment.sdk.core.utils.orFalse

internal class PressedColorExtension : DivExtensionHandler {

    override fun bindView(
        divView: Div2View,
        expressionResolver: ExpressionResolver,
        view: View,
        div: DivBase
    ) {
        // Only container divs rendered as ViewGroups qualify, and anything else is left untouched.
        if (view !is ViewGroup || div !is DivContainer) {
            return
        }
        // Every matching entry is processed, and each one replaces the background, so with
        // duplicates the last entry wins.
        div.extensions?.forEach { extension ->
            if (extension.id == "pressed_color") {
                // #EDEFF2 is used when the extension has no params.
                val pressedColor = extension.params?.getString("value") ?: "#EDEFF2"
                try {
                    // Evaluation uses the Div2View's own resolver, and Color.parseColor accepts
                    // forms like "#RRGGBB" or "#AARRGGBB".
                    val parsedColor = createPressedColorExpression(pressedColor)

                    val resultColor = parsedColor.evaluate(divView.expressionResolver)

                    // The pressed state must come first: StateListDrawable picks the first
                    // matching entry, and the empty state set below matches everything.
                    val drawable = StateListDrawable().apply {
                        addState(
                            intArrayOf(android.R.attr.state_pressed),
                            ColorDrawable(Color.parseColor(resultColor))
                        )
                        // Every other state gets a transparent fill.
                        addState(IntArray(0), ColorDrawable(Color.TRANSPARENT))
                    }
                    // On any failure in the try block the previous background stays and only a
                    // stack trace is printed.
                    view.background = drawable
                } catch (throwable: Throwable) {
                    // На случай неконсистентности данных, выбрасываемых в дополнении
                    throwable.printStackTrace()
                }
            }
        }
    }

    /**
     * Null extensions produce null here, and orFalse turns that into false.
     */
    override fun matches(div: DivBase): Boolean {
        return div.extensions?.any { it.id == "pressed_color" }.orFalse()
    }

    override fun unbindView(
        divView: Div2View,
        expressionResolver: ExpressionResolver,
        view: View,
        div: DivBase
    ) {
    }
}
