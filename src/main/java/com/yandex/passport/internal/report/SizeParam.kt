/*
 * Reports the integer size as decimal text under key "size".
 */
package com.yandex.passport.internal.report

class SizeParam(size: Int) : Param {
    override val name: String = "size"
    override val value: String = size.toString()
}
