/*
 * Signals a read key type other than "A" or "B", carrying the unmatched type string in a
 * ReadingException message.
 */
package com.yandex.fintechsdk.core.nfc.impl.internal.exception

internal class DetectedTypeReadingException(type: String) :
    ReadingException("Failed to detected type of block: $type")
