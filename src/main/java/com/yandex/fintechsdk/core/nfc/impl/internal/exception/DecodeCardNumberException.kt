package com.yandex.fintechsdk.core.nfc.impl.internal.exception

/**
 * No sector of the card decoded to a card number.
 */
internal class DecodeCardNumberException : Exception("Failed to decode the card number")
