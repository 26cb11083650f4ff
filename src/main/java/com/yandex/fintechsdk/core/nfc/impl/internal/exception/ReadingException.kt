/*
 * Base for read failures that prefixes each message with "Failed to read block: "; BlockWriter's
 * error handling maps these to "read_error".
 */
package com.yandex.fintechsdk.core.nfc.impl.internal.exception

internal open class ReadingException(message: String) :
    Exception("Failed to read block: $message")
