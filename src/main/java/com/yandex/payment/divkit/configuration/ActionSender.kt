/*
 * Write side of the action URI stream; the result tells whether the URI was accepted.
 */
package com.yandex.payment.divkit.configuration

import android.net.Uri

interface ActionSender {
    fun send(uri: Uri): Boolean
}
