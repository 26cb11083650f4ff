/*
 * Bundles what an engine runs with: the action dispatcher, command channel, visibility tracking,
 * view lifecycle owner, animation player and a private document supplier.
 */
package flex.engine

import androidx.core.util.Supplier
import androidx.lifecycle.LifecycleOwner
import flex.animation.player.AnimationPlayer
import flex.command.CommandChannel
import flex.core.action.ActionDispatcher
import flex.engine.visibility.VisibleBoundsAware

/**
 * The generated equals and copy include the private supplier.
 */
data class EngineContext(
    val actionDispatcher: ActionDispatcher,
    val commandChannel: CommandChannel,
    val visibleBoundsAware: VisibleBoundsAware,
    val viewLifecycleOwner: LifecycleOwner,
    val animationPlayer: AnimationPlayer,
    private val documentSupplier: Supplier<*>
)
