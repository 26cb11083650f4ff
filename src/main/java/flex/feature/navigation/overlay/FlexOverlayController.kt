package flex.feature.navigation.overlay

import flex.core.model.Document

/**
 * Shows a document over the whole screen, above the current window's content.
 */
interface FlexOverlayController {
    fun showOverlay(document: Document?)
    fun hideOverlay(withAnimation: Boolean)
}
