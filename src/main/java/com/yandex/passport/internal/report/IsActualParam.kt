/*
 * Report parameter carrying the is-actual flag as "true" or "false".
 */
package com.yandex.passport.internal.report

internal class IsActualParam(isActual: Boolean) : Param {
    override val name: String = "is_actual"
    override val value: String = isActual.toString()
}
