/*
 * Closed set of requests passed to the controller: focus at a touch point in view coordinates,
 * preview with a flash mode, or taking a picture.
 */
package com.yandex.camera

sealed class CameraRequest {
    data class RequestFocus(val touchX: Float,
                            val touchY: Float,
                            val viewWidth: Float,
                            val viewHeight: Float) : CameraRequest()

    data class Preview(val flashMode: FlashMode) : CameraRequest()

    data class TakePicture(val imageReader: CameraImageReader, val cameraType: CameraType) : CameraRequest()
}
