package com.yandex.fintechsdk.features.bdui.api.exception

/**
 * The screen's saved document state could not be restored, so the flow has to start over.
 */
class RestoreStateException(
    message: String? = null,
    cause: Throwable? = null,
) : IllegalStateException(message, cause)
