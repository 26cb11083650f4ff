/*
 * Receives a notice when an overlay is shown and another when it is hidden.
 */
package flex.feature.navigation.overlay

interface OverlayListener {
    fun onShow()
    fun onHide()
}
