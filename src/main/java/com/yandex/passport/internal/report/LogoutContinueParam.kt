/*
 * Reports the given text unchanged under the key "logout_option".
 */
package com.yandex.passport.internal.report

internal class LogoutContinueParam(override val value: String) : Param {
    override val name = "logout_option"
}
