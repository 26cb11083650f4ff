/*
 * Reports the integer result code as decimal text under "result_code".
 */
package com.yandex.passport.internal.report

class ResultCodeParam(resultCode: Int) : Param {
    override val name: String = "result_code"
    override val value: String = resultCode.toString()
}
