/*
 * Reports the session hash, writing the text "null" when it is absent.
 */
package com.yandex.passport.internal.report

class SessionHashParam(sessionHash: String?) : Param {
    override val name: String = "session_hash"
    override val value: String = sessionHash ?: "null"
}
