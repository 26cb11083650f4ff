package flex.logger.internal

import flex.logger.FlexLogger

interface LogContextReceiver {
    val logger: FlexLogger
}

/**
 * Hands this receiver's log tag to [receiver] when it keeps a logger too, so both log under one
 * context.
 */
fun <T> LogContextReceiver.withLogContext(receiver: T): T {
    if (receiver is LogContextReceiver && receiver !== this) {
        receiver.logger.withTag(logger.tag)
    }
    return receiver
}
