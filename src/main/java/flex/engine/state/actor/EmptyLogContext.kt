/*
 * Log context provider that always returns an empty map.
 */
package flex.engine.state.actor

import flex.logger.LogContextValue

internal object EmptyLogContext : () -> Map<String, LogContextValue> {
    override fun invoke(): Map<String, LogContextValue> = emptyMap()
}
