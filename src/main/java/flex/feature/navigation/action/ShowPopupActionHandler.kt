/*
 * Handles ShowPopupAction by turning each nullable flag into a concrete Boolean, combining the
 * context's custom properties with the action's own, and passing everything to the route handler's
 * showPopup.
 */
package flex.feature.navigation.action

import flex.feature.action.handler.ActionHandler
import flex.feature.action.handler.HandlingContext
import flex.feature.navigation.RouteHandlerProvider

internal class ShowPopupActionHandler(
  private val routeHandlerProvider: RouteHandlerProvider,
) : ActionHandler<ShowPopupAction> {
  /**
   * The route handler is fetched from the provider on every call rather than kept from
   * construction; query, document, defaultHeight and completionAction are passed on unchanged,
   * including when they are null.
   */
  override fun handle(
    action: ShowPopupAction,
    context: HandlingContext,
  ) {
    // Unset flags: fullscreen defaults to off, the other flags default to on.
    routeHandlerProvider.get().showPopup(
      query = action.query,
      document = action.document,
      fullscreen = action.fullscreen == true,
      closeOnTapOutside = action.closeOnTapOutside != false,
      closeOnSlideDown = action.closeOnSlideDown != false,
      dimBackground = action.dimBackground != false,
      defaultHeight = action.defaultHeight,
      shouldLoadByQuery = action.shouldLoadByQuery != false,
      customProps = action.customProps + context.customProps,
      completionAction = action.completionAction,
    )
  }
}
