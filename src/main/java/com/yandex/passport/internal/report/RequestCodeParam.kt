/*
 * Reports the integer request code as decimal text under "request_code".
 */
package com.yandex.passport.internal.report

class RequestCodeParam(requestCode: Int) : Param {
    override val name: String = "request_code"
    override val value: String = requestCode.toString()
}
