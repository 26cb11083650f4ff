package com.yandex.camera.util

import android.annotation.TargetApi
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfigurationMap
import android.os.Build
import com.yandex.camera.CameraType

/**
 * Values are read once at construction and the characteristics object is not retained, so later
 * changes to it are not seen.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class CameraInfo(
    val cameraId: String,
    cameraCharacteristics: CameraCharacteristics
) {
    
    /**
     * Camera type: front or rear.
     */
    val cameraType: CameraType
    
    /**
     * True if camera has a flash.
     */
    val isFlashAvailable: Boolean
    
    /**
     * True if camera supports auto-focus region.
     */
    val isAfRegionSupported: Boolean
    
    /**
     * True if camera supports auto-focus.
     */
    val isAfAvailable: Boolean
    
    /**
     * Set of supported sizes.
     */
    val streamConfigurationMap: StreamConfigurationMap?
    
    /**
     * Supported hardware level.
     */
    val hardwareLevel: Int?
    
    /**
     * Sensor orientation.
     */
    val sensorOrientation: Int
    
    /**
     * Active array size.
     */
    val activeArraySize: Rect?
    
    init {
        cameraType = cameraCharacteristics.detectCameraType()
        isFlashAvailable = cameraCharacteristics.isFlashAvailable()
        isAfRegionSupported = cameraCharacteristics.isAfRegionSupported()
        isAfAvailable = cameraCharacteristics.isAfAvailable()
        // Null means no output sizes are known; CameraInfoManager skips such cameras and
        // CameraUtil throws for them.
        streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        hardwareLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
        // A missing key is treated as 0 degrees, which with display rotation 0 or 180 means no
        // width/height swap.
        sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
        activeArraySize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
    }
}
