/*
 * Dispatcher that hands each event to the given function; Store builds its middleware chain from
 * these.
 */
package unicorn.core

import flex.logger.FlexLogger
import flex.logger.internal.LogContextReceiver

internal class LoggingDispatcher(
    private val dispatchEvent: (event: Event) -> Unit
) : Dispatcher, LogContextReceiver {
    override val logger: FlexLogger = FlexLogger.create()

    override fun dispatch(event: Event) {
        dispatchEvent(event)
    }
}
