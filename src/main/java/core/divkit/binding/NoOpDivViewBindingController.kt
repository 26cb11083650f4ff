/*
 * Binding controller whose bind and unbind callbacks both do nothing.
 */
package core.divkit.binding

import core.divkit.container.DivViewContainer

internal class NoOpDivViewBindingController : DivViewBindingController {
    override fun onBind(container: DivViewContainer) = Unit

    override fun onUnbind(container: DivViewContainer) = Unit
}
