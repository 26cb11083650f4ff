/*
 * Reports the flag as "true" or "false" under "mark_plus_users".
 */
package com.yandex.passport.internal.report

internal class MarkPlusUsersParam(markPlusUsers: Boolean) : Param {
    override val name = "mark_plus_users"
    override val value = markPlusUsers.toString()
}
