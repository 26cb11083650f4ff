package core.divkit.binding

import core.divkit.container.DivViewContainer

/**
 * The controller that defines scenario works with div.
 */
internal interface DivViewBindingController {

    /**
     * Called when div is going to be attached.
     */
    fun onBind(containerRef: DivViewContainer)

    /**
     * Called when div is not attached anymore.
     */
    fun onUnbind(containerRef: DivViewContainer)
}
