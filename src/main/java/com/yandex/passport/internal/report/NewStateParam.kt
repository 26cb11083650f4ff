/*
 * Reports the given state text unchanged under the key "new_state".
 */
package com.yandex.passport.internal.report

internal class NewStateParam(override val value: String) : Param {
    override val name = "new_state"
}
