/*
 * Signals a failed sector authentication; the sector index follows the "Failed to read block: "
 * prefix inherited from ReadingException.
 */
package com.yandex.fintechsdk.core.nfc.impl.internal.exception

internal class AuthenticateSectorWritingException(sectorIndex: Int) :
    ReadingException("Failed to authenticate the sector $sectorIndex")
