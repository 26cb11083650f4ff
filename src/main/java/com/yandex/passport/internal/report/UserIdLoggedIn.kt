/*
 * Exposes the logged-in flag as parameter user_id_logged_in, "true" or "false".
 */
package com.yandex.passport.internal.report

class UserIdLoggedIn(userIdLoggedIn: Boolean) : Param {
    override val name = "user_id_logged_in"
    override val value: String = userIdLoggedIn.toString()
}
