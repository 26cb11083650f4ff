/*
 * Passes the given status text through unchanged under the "status" key.
 */
package com.yandex.passport.internal.report

class StatusParam(value: String) : Param {
    override val name = "status"
    override val value = value
}
