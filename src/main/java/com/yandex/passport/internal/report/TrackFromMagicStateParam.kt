/*
 * Passes the given state text through unchanged under the key "state".
 */
package com.yandex.passport.internal.report

class TrackFromMagicStateParam(state: String) : Param {
    override val name = "state"
    override val value = state
}
