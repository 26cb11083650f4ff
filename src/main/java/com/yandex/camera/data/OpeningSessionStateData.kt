/*
 * Carries camera info, both surface lists and the callback for the session-opening stage.
 */
package com.yandex.camera.data

import android.view.Surface
import com.yandex.camera.RequestCallback
import com.yandex.camera.util.CameraInfo

internal data class OpeningSessionStateData(
    val cameraInfo: CameraInfo,
    val streamSurfaces: List<Surface>,
    val captureSurfaces: List<Surface>,
    val callback: RequestCallback,
)
