/*
 * Reports the non-null request id unchanged under key "request_id".
 */
package com.yandex.passport.internal.report

class RequestIdParam(requestId: String) : Param {
    override val name: String = "request_id"
    override val value: String = requestId
}
