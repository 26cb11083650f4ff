/*
 * Reports the subtype, and writes a null subtype as the literal text "null".
 */
package com.yandex.passport.internal.report

class SubtypeParam(subtype: String?) : Param {
    override val name = "subtype"
    override val value = subtype ?: "null"
}
