/*
 * Log handler that discards every entry it receives.
 */
package flex.logger.handler

import flex.logger.FlexLogEntry

class EmptyLogHandler : FlexLogHandler {
    override fun log(entry: FlexLogEntry) = Unit
}
