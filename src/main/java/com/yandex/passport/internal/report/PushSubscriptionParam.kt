/*
 * Reports the flag as "true" or "false" under key "push_permission".
 */
package com.yandex.passport.internal.report

class PushSubscriptionParam(enabled: Boolean) : Param {
    override val name: String = "push_permission"
    override val value: String = enabled.toString()
}
