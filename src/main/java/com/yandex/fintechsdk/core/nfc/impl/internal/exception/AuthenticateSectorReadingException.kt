/*
 * Signals a failed sector authentication; as a WritingException subclass, its message reads
 * "Failed to write block: Failed to authenticate the sector: N".
 */
package com.yandex.fintechsdk.core.nfc.impl.internal.exception

internal class AuthenticateSectorReadingException(sectorIndex: Int) :
    WritingException("Failed to authenticate the sector: $sectorIndex")
