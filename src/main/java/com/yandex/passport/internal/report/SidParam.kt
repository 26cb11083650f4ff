/*
 * Passes the given sid text through unchanged under key "sid".
 */
package com.yandex.passport.internal.report

class SidParam(
    override val value: String,
) : Param {
    override val name: String = "sid"
}
