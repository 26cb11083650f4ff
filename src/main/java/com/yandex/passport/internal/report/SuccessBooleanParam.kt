/*
 * Reports a success flag under "success" as "true" or "false" text.
 */
package com.yandex.passport.internal.report

class SuccessBooleanParam(value: Boolean) : Param {
    override val name = "success"
    override val value = value.toString()
}
