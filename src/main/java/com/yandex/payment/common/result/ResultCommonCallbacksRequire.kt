/*
 * Accepts DKResultCallbacks and a ResultType through two separate setters.
 */
package com.yandex.payment.common.result

internal interface ResultCommonCallbacksRequire {

    fun setResultCallbacks(callbacks: DKResultCallbacks)

    fun setResultType(result: ResultType)
}
