/*
 * Holds a CameraRequest with three handlers; only the error handler takes an argument, an
 * Exception.
 */
package com.yandex.camera.data

import com.yandex.camera.CameraRequest

internal data class RequestData(
    val request: CameraRequest,
    val successCallback: () -> Unit,
    val cancelCallback: () -> Unit,
    val errorCallback: (Exception) -> Unit,
)
