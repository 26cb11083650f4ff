package com.yandex.xplat.payment.sdk

/**
 * An error reported by the NSPK backend itself; it keeps its nspk trigger when mapped.
 */
open class NspkBackendApiError(
    kind: ExternalErrorKind,
    code: Int?,
    message: String
) : NetworkServiceError(kind, ExternalErrorTrigger.nspk, code, message)
