/*
 * Report parameter carrying the relogin flag as "true" or "false".
 */
package com.yandex.passport.internal.report

internal class IsReloginParam(isRelogin: Boolean) : Param {
    override val name: String = "is_relogin"
    override val value: String = isRelogin.toString()
}
