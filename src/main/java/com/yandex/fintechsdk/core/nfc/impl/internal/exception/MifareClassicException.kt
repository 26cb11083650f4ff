package com.yandex.fintechsdk.core.nfc.impl.internal.exception

/**
 * The tag is not a MIFARE Classic card, or the device can't talk to one.
 */
internal class MifareClassicException : Exception("The tag is not MIFARE Classic")
