/*
 * Report parameter named from that carries the given string unchanged.
 */
package com.yandex.passport.internal.report

internal class FromParam(value: String) : Param {
    override val name: String = "from"
    override val value: String = value
}
