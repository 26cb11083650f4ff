/*
 * Report parameter with each key converted by toString, then formatted by formatList.
 */
package com.yandex.passport.internal.report

internal class KeysParam(keys: Set<*>) : Param {
    override val name: String = "keys"
    override val value: String = keys.map { it.toString() }.formatList()
}
