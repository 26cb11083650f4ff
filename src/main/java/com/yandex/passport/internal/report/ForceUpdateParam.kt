/*
 * Report parameter carrying the force-update flag as "true" or "false".
 */
package com.yandex.passport.internal.report

internal class ForceUpdateParam(forceUpdate: Boolean) : Param {
    override val name: String = "force_update"
    override val value: String = forceUpdate.toString()
}
