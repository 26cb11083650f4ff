package flex.engine.visibility

/**
 * Describes some view whose visible bounds could change when some of its ancestors' bounds changes.
 */
interface VisibleBoundsAware {
    /**
     * Add a [VisibleBoundsChangedListener] that will be notified when visible bounds could change.
     */
    fun addVisibleBoundsChangedListener(listener: VisibleBoundsChangedListener)

    /**
     * Remove a [VisibleBoundsChangedListener].
     */
    fun removeVisibleBoundsChangedListener(listener: VisibleBoundsChangedListener)
}
