/*
 * Report parameter named exit_reason_description that carries the given string unchanged.
 */
package com.yandex.passport.internal.report

internal class ExitReasonDescriptionParam(value: String) : Param {
    override val name: String = "exit_reason_description"
    override val value: String = value
}
