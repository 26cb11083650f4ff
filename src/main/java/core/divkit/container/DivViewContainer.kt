/*
 * Holds exactly one Div2View: the view is attached once at construction as child 0, and later
 * addView calls through the overridden overload are refused and logged. Layout params set on the
 * container are copied to the div view as FrameLayout params.
 */
package core.divkit.container

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yandex.div.core.view2.Div2View
import flex.health.ErrorTypes
import flex.logger.FlexLogger
import flex.logger.internal.error
import flex.logger.internal.logTag

/**
 * Should be used to attach the Div2View properly.
 */
@SuppressLint("ViewConstructor")
class DivViewContainer(context: Context, val divView: Div2View) :
    LayoutRestrictingContainer(context) {

    private val logger = FlexLogger(logTag("DivViewContainer"))

    init {
        attachDivView(divView)
    }

    private fun attachDivView(view: Div2View) {
        val layoutParams = wrapLayoutParams(view.layoutParams)
        // Calls super to bypass the addView override below, which refuses every child.
        super.addView(view, 0, layoutParams)
    }

    private fun wrapLayoutParams(params: ViewGroup.LayoutParams?): FrameLayout.LayoutParams {
        return if (params != null) FrameLayout.LayoutParams(params) else generateDefaultLayoutParams()
    }

    override fun addView(
        child: View,
        index: Int,
        params: ViewGroup.LayoutParams
    ) {
        // The child is dropped, not added; ViewGroup's shorter addView overloads also end up here.
        logger.error(ErrorTypes.DIVKIT_VIEW_CONTAINER_ERROR) {
            "Unable to add view to DivViewContainer"
        }
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        // Keeps the div view sized like the container, e.g. MATCH_PARENT on the container becomes
        // MATCH_PARENT on the child.
        divView.layoutParams = wrapLayoutParams(params)
    }

    companion object {
        fun create(divView: Div2View, params: ViewGroup.LayoutParams?): DivViewContainer {
            return DivViewContainer(divView.context, divView).apply {
                // Null params become WRAP_CONTENT in both directions, and they are applied through
                // the setLayoutParams override.
                layoutParams = params ?: ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }
}
