/*
 * Exposes the transferred-token flag as was_transferred_token, "true" or "false".
 */
package com.yandex.passport.internal.report

class WasTransferredTokenParam(value: Boolean) : Param {
    override val name = "was_transferred_token"
    override val value: String = value.toString()
}
