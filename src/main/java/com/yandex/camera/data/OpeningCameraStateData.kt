/*
 * Holds sizes, two transform matrices, an orientation code and the callback used while the camera
 * opens.
 */
package com.yandex.camera.data

import android.graphics.Matrix
import android.util.Size
import com.yandex.camera.RequestCallback
import com.yandex.camera.util.CameraInfo

/**
 * Every property is val, so a change needs a new instance, for example through copy.
 */
internal data class OpeningCameraStateData(
    val cameraInfo: CameraInfo,
    val viewSize: Size,
    val previewSize: Size,
    val pictureSize: Size,
    val yuvSize: Size,
    val matrix: Matrix,
    val yuvMatrix: Matrix,
    val previewSensorOrientationCode: Int,
    val callback: RequestCallback,
)
