package flex.engine.visibility

/**
 * Notified when the visible bounds of a [VisibleBoundsAware] could have changed.
 */
fun interface VisibleBoundsChangedListener {
    /**
     * Fired when bounds only might have changed, so handlers should recompute visibility rather
     * than assume a change.
     */
    fun onVisibleBoundsChanged()
}
