/*
 * Pairs a CameraRequest with a RequestCallback so both travel together.
 */
package com.yandex.camera.data

import com.yandex.camera.CameraRequest
import com.yandex.camera.RequestCallback

internal data class PendingRequest(
    val request: CameraRequest,
    val callback: RequestCallback,
)
