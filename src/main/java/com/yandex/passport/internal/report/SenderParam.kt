/*
 * Passes the given sender text through unchanged under key "sender".
 */
package com.yandex.passport.internal.report

class SenderParam(
    override val value: String,
) : Param {
    override val name: String = "sender"
}
