/*
 * Reports the login action under the key "login_action", using the action's string form as its
 * value.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.api.PassportLoginAction

internal class LoginActionParam(loginAction: PassportLoginAction) : Param {
    override val name = "login_action"
    override val value = loginAction.toString()
}
