package com.yandex.fintechsdk.core.nfc.impl.internal.exception

/**
 * The block read back after a write differs from the data written.
 */
internal class CompareDataException : Exception("Written data differs from the data read back")
