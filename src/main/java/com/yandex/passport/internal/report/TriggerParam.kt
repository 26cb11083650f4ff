/*
 * Passes the trigger text through unchanged under the "trigger" key.
 */
package com.yandex.passport.internal.report

class TriggerParam(value: String) : Param {
    override val name = "trigger"
    override val value = value
}
