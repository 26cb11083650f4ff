/*
 * Report parameter named id that carries the given string unchanged.
 */
package com.yandex.passport.internal.report

internal class IdParam(id: String) : Param {
    override val name: String = "id"
    override val value: String = id
}
