/*
 * Reports the close-button flag as "true" or "false" under "show_close_button".
 */
package com.yandex.passport.internal.report

class ShowCloseButtonParam(showCloseButton: Boolean) : Param {
    override val name: String = "show_close_button"
    override val value: String = showCloseButton.toString()
}
