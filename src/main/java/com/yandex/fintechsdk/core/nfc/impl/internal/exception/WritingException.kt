/*
 * Base for write failures that prefixes each message with "Failed to write block: " before passing
 * it to Exception.
 */
package com.yandex.fintechsdk.core.nfc.impl.internal.exception

internal open class WritingException(message: String) :
    Exception("Failed to write block: $message")
