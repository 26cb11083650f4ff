/*
 * Reports the old state under key "old_state"; a null state becomes the text "null".
 */
package com.yandex.passport.internal.report

class OldStateParam(oldState: String?) : Param {
    override val name: String = "old_state"
    override val value: String = oldState.toString()
}
