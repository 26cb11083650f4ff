/*
 * Signals a write key type other than "A" or "B", carrying the unmatched type string in a
 * WritingException message.
 */
package com.yandex.fintechsdk.core.nfc.impl.internal.exception

internal class DetectedTypeWritingException(type: String) :
    WritingException("Failed to detected type of block: $type")
