package com.yandex.payment.sdk.nfcscanner.tools.ownimpl.exceptions

import java.io.IOException

/**
 * A command to the card got no answer: the card was taken away or the link failed.
 */
class CommunicationException(message: String?) : IOException(message)
