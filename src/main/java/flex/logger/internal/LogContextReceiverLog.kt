package flex.logger.internal

/**
 * Logs a debug line under this receiver's logger; the message is built only here.
 */
fun LogContextReceiver.log(message: () -> String) {
    logger.debug(message())
}
