/*
 * Report parameter carrying the is-finishing flag as "true" or "false".
 */
package com.yandex.passport.internal.report

internal class IsFinishingParam(isFinishing: Boolean) : Param {
    override val name: String = "is_finishing"
    override val value: String = isFinishing.toString()
}
