/*
 * Defines engine commands; the only one registers a PromiseKey for an engine promise.
 */
package flex.engine.command

import flex.command.Command
import flex.engine.command.parentAction.PromiseKey

sealed class EngineCommand : Command() {
    class RegisterEnginePromise(val promise: PromiseKey) : EngineCommand()
}
