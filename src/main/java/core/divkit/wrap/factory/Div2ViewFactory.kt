/*
 * Builds Div2View instances and their containers, and ties each view to visible-bounds changes and
 * environment variables. createView registers a visible-bounds listener only while the view is
 * attached to a window, and that listener requests a relayout on each change. It also hands the
 * view to a DivVariablesConfigurator, which writes the variables at creation and again on the
 * first attachment. createContainer wraps that view in a DivViewContainer with the same layout
 * params.
 */
package core.divkit.wrap.factory

import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.yandex.div.core.Div2Context
import com.yandex.div.core.view2.Div2View

import core.divkit.container.DivViewContainer

import flex.engine.visibility.VisibleBoundsAware
import flex.engine.visibility.VisibleBoundsChangedListener

class Div2ViewFactory(
    private val visibleBounds: VisibleBoundsAware,
) {

    fun createView(
        context: Div2Context,
        params: ViewGroup.LayoutParams,
        set: AttributeSet?
    ): Div2View {
        // One configurator is made per view and is bound to this context's variable controller.
        val variablesConfigurator = DivVariablesConfigurator(context.divVariableController)

        val view = Div2View(context, set)
        view.layoutParams = params

        val relayout = {
            view.requestLayout()
        }

        val listener = VisibleBoundsChangedListener {
            relayout()
        }

        // The listener is added on every attach and removed on every detach, so it is registered
        // only while the view is in a window.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                visibleBounds.addVisibleBoundsChangedListener(listener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                visibleBounds.removeVisibleBoundsChangedListener(listener)
            }
        })

        variablesConfigurator.setUp(view)

        if (view.isAttachedToWindow) {
            variablesConfigurator.onAttached(view)
        } else {
            // This listener removes itself, so onAttached runs only on the first attachment.
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    view.removeOnAttachStateChangeListener(this)
                    variablesConfigurator.onAttached(v)
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }

        return view
    }

    fun createContainer(
        context: Div2Context,
        params: ViewGroup.LayoutParams,
        set: AttributeSet? = null
    ): DivViewContainer {
        val view = createView(context, params, set)
        return DivViewContainer.create(view, params)
    }
}
