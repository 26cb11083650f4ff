/*
 * Keeps the same camera info and surface lists as the opening stage, adds a CameraCaptureSession
 * and drops the callback.
 */
package com.yandex.camera.data

import android.hardware.camera2.CameraCaptureSession
import android.view.Surface
import com.yandex.camera.util.CameraInfo

internal data class ReadySessionStateData(
    val cameraInfo: CameraInfo,
    val cameraCaptureSession: CameraCaptureSession,
    val streamSurfaces: List<Surface>,
    val captureSurfaces: List<Surface>,
)
