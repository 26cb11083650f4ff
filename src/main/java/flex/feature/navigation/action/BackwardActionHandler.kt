/*
 * Turns a BackwardAction into a backward step on the route handler that the provider returns.
 */
package flex.feature.navigation.action

import flex.feature.action.handler.ActionHandler
import flex.feature.action.handler.HandlingContext
import flex.feature.navigation.RouteHandlerProvider

class BackwardActionHandler(
    private val routeHandlerProvider: RouteHandlerProvider
) : ActionHandler<BackwardAction> {

    override fun handle(action: BackwardAction, context: HandlingContext) {
        // A null animated value means true, so only an explicit false turns animation off.
        routeHandlerProvider.get().backward(animated = action.animated != false, customProps = action.customProps + context.customProps)
    }
}
