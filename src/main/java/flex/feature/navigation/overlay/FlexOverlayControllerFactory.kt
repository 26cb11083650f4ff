/*
 * Creates FlexOverlayController instances, optionally wired to an OverlayListener for show and
 * hide events.
 */
package flex.feature.navigation.overlay

abstract class FlexOverlayControllerFactory {
    abstract fun create(overlayListener: OverlayListener?): FlexOverlayController
}
