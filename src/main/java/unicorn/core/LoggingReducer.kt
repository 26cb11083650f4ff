/*
 * Reducer that delegates each call to the given function and is also a LogContextReceiver with its
 * own logger.
 */
package unicorn.core

import flex.logger.FlexLogger
import flex.logger.internal.LogContextReceiver

class LoggingReducer<S>(
    private val reduceState: (state: S, event: Event) -> S
) : Reducer<S>, LogContextReceiver {
    override val logger: FlexLogger = FlexLogger.create()

    override fun reduce(state: S, event: Event): S = reduceState(state, event)
}
