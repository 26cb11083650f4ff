/*
 * Lets DivKit render the custom "search_field" block as a native bank search layout. createView
 * wraps a DKSbpSearchBankLayout in a full-size FrameLayout. bindView finds that layout among the
 * container's children, stores it and reports it to the ViewReadyObserver, and release drops the
 * stored reference.
 */
package com.yandex.payment.divkit.sbp

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yandex.div.core.DivCustomContainerViewAdapter
import com.yandex.div.core.state.DivStatePath
import com.yandex.div.core.view2.Div2View
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivCustom
import com.yandex.payment.divkit.di.ViewReadyObserver

internal class SbpInputCustomAdapter(
    private val viewObserver: ViewReadyObserver
) : DivCustomContainerViewAdapter {

    /**
     * Holds the last search layout found by bindView; if several blocks are bound, only the latest
     * is kept.
     */
    private var searchBankLayout: DKSbpSearchBankLayout? = null

    override fun bindView(
        view: View,
        div: DivCustom,
        divView: Div2View,
        expressionResolver: ExpressionResolver,
        path: DivStatePath,
    ) {
        // поиск DKSbpSearchBankLayout, который попал в ViewGroup
        val viewGroup = view as ViewGroup
        // The range is inclusive, so the last index equals childCount; getChildAt returns null
        // there, and the type check skips it.
        for (i in 0 .. viewGroup.childCount) {
            val childView = viewGroup.getChildAt(i)
            if (childView is DKSbpSearchBankLayout) {
                searchBankLayout = childView
                viewObserver.onViewReady(childView)
            }
        }
    }

    override fun createView(
        div: DivCustom,
        divView: Div2View,
        expressionResolver: ExpressionResolver,
        path: DivStatePath,
    ): View {
        return FrameLayout(divView.context).apply {
            // Any other type gets an empty FrameLayout, though isCustomTypeSupported accepts only
            // this one.
            if (div.customType == "search_field") {
                val bankLayout = DKSbpSearchBankLayout(divView.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                addView(bankLayout)
            }
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun isCustomTypeSupported(type: String): Boolean {
        return type == "search_field"
    }

    /**
     * Clears only the stored reference, whatever view is passed in.
     */
    override fun release(view: View, div: DivCustom) {
        // чистим DKSbpSearchBankLayout
        searchBankLayout = null
    }
}
