/*
 * Turns any YSError into the external error shape. A convertible error supplies its own kind,
 * trigger, code and status. Every other error becomes kind unknown from internal_sdk, with a null
 * code and status, and keeps only its message.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.YSError

open class ExternalError(val kind: ExternalErrorKind, val trigger: ExternalErrorTrigger, val code: Int?, val status: String?, val message: String) {
    companion object {
        fun fromError(error: YSError): ExternalError {
            return when(error) {
                is ExternalConvertibleError -> {
                    return error.convertToExternalError()
                }
                else -> {
                    ExternalError(ExternalErrorKind.unknown, ExternalErrorTrigger.internal_sdk, null, null, error.message)
                }
            }
        }
    }
}
