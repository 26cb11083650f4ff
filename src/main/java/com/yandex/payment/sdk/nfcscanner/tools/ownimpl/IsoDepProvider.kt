/*
 * Passes each command to an IsoDep tag connection through transceive and returns the whole
 * response unchanged.
 */
package com.yandex.payment.sdk.nfcscanner.tools.ownimpl

import android.nfc.tech.IsoDep
import com.yandex.payment.sdk.nfcscanner.tools.ownimpl.exceptions.CommunicationException

class IsoDepProvider(tagCom: IsoDep) : IProvider {

    private val isoDep: IsoDep = tagCom

    @Throws(CommunicationException::class)
    override fun exchange(isoDepData: ByteArray): ByteArray {
        val response: ByteArray
        // Any exception from transceive is rethrown as CommunicationException carrying only the
        // original message, so callers handle a single exception type.
        try {
            response = isoDep.transceive(isoDepData)
        } catch (e: Exception) {
            throw CommunicationException(e.message)
        }

        if (response.size > 2) {
            val copy = ByteArray(response.size - 2)
            System.arraycopy(response, 0, copy, 0, response.size - 2)
        }
        return response
    }
}
