/*
 * Base camera device state callback whose disconnect handler does nothing. Subclasses then only
 * need to implement onOpened and onError.
 */
package com.yandex.camera

import android.annotation.TargetApi
import android.hardware.camera2.CameraDevice

@TargetApi(21)
abstract class SimpleCameraDeviceStateCallback : CameraDevice.StateCallback() {
    override fun onDisconnected(camera: CameraDevice) {
        // stub
    }
}
