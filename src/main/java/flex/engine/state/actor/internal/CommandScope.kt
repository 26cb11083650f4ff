package flex.engine.state.actor.internal

import flex.command.Command
import flex.command.CommandChannel
import flex.core.velocity.CachingVelocityMonitoring
import flex.logger.internal.LogContextReceiver
import flex.logger.internal.log

/**
 * Lets a patcher send commands to the engine while it patches.
 */
interface CommandScope {
    fun send(command: Command)
}

class CommandScopeImpl(
    private val channel: CommandChannel,
    private val logContextReceiver: LogContextReceiver? = null,
) : CommandScope {
    override fun send(command: Command) {
        logContextReceiver?.log { "Patcher sends command $command" }
        channel.send(command)
    }
}

/**
 * Sends as the wrapped scope does, and tells the monitoring that the cache of this pass is
 * destroyed.
 */
class CacheDestroyCommandScope(
    private val scope: CommandScope,
    private val openedPortionId: String,
    private val monitoring: CachingVelocityMonitoring?,
) : CommandScope {
    override fun send(command: Command) {
        monitoring?.destroyCache(openedPortionId)
        scope.send(command)
    }
}
