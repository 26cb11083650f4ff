/*
 * Bundles what a running capture works with: camera handles, stream and capture surfaces, a
 * callback factory and scene data, plus mutable fields for flash, state, request and stop status.
 */
package com.yandex.camera.data

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.view.Surface
import com.yandex.camera.FlashMode
import com.yandex.camera.capturestate.CaptureState
import com.yandex.camera.util.CameraInfo
import com.yandex.camera.util.WindowUtil

/**
 * currentState and currentRequest default to null, isStopped to false and sessionCaptureState to
 * IDLE; because these vars join equals and hashCode, both results change whenever one is
 * reassigned.
 */
internal data class CaptureContext(
    val windowUtil: WindowUtil,
    val cameraInfo: CameraInfo,
    val cameraCaptureSession: CameraCaptureSession,
    val cameraDevice: CameraDevice,
    val streamSurfaces: List<Surface>,
    val captureSurfaces: List<Surface>,
    val captureCallbackFactory: () -> CameraCaptureSession.CaptureCallback,
    val sceneData: SceneData,
    var flashMode: FlashMode,
    var currentState: CaptureState? = null,
    var currentRequest: RequestData? = null,
    var isStopped: Boolean = false,
    var sessionCaptureState: SessionCaptureState = SessionCaptureState.IDLE,
)
