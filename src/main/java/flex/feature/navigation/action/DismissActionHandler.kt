/*
 * Turns a DismissAction into a dismiss call on the provider's route handler, passing the follow-up
 * action through unchanged.
 */
package flex.feature.navigation.action

import flex.feature.action.handler.ActionHandler
import flex.feature.action.handler.HandlingContext
import flex.feature.navigation.RouteHandlerProvider

class DismissActionHandler(
    private val routeHandlerProvider: RouteHandlerProvider
) : ActionHandler<DismissAction> {

    override fun handle(action: DismissAction, context: HandlingContext) {
        // A null animated value counts as true; only an explicit false disables animation.
        routeHandlerProvider.get().dismiss(animated = action.animated != false, completionAction = action.completionAction, customProps = action.customProps + context.customProps)
    }
}
