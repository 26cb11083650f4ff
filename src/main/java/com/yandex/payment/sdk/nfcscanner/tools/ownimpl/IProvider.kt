/*
 * Sends one command to a card and returns its raw response bytes.
 */
package com.yandex.payment.sdk.nfcscanner.tools.ownimpl

import com.yandex.payment.sdk.nfcscanner.tools.ownimpl.exceptions.CommunicationException

interface IProvider {
    @Throws(CommunicationException::class)
    fun exchange(command: ByteArray): ByteArray
}
