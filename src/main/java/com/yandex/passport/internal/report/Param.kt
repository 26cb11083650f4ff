/*
 * A named string value for reports; isIncluded stays true unless an implementer overrides it.
 */
package com.yandex.passport.internal.report

interface Param {
    val name: String
    val value: String
    fun isIncluded(): Boolean = true
}
