/*
 * Passes the given reason text through unchanged under key "reason".
 */
package com.yandex.passport.internal.report

class ReasonParam(
    override val value: String,
) : Param {
    override val name: String = "reason"
}
