/*
 * Report parameter named exit_reason that carries the given string as is.
 */
package com.yandex.passport.internal.report

internal class ExitReasonParam(value: String) : Param {
    override val name: String = "exit_reason"
    override val value: String = value
}
