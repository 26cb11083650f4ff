/*
 * Derives capability flags from camera2 CameraCharacteristics. Each internal extension function
 * hands off to a private helper that reads one characteristic key and turns a missing value into a
 * conservative default (REAR or false). CameraInfo's constructor calls these once and stores the
 * results.
 */
package com.yandex.camera.util

import android.annotation.TargetApi
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import com.yandex.camera.CameraType

internal fun CameraCharacteristics.detectCameraType(): CameraType = lensFacingToType(this)

internal fun CameraCharacteristics.isAfAvailable(): Boolean = hasAfModes(this)

internal fun CameraCharacteristics.isFlashAvailable(): Boolean = checkFlashAvailable(this)

internal fun CameraCharacteristics.isAfRegionSupported(): Boolean = checkAfRegions(this)

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
private fun lensFacingToType(characteristics: CameraCharacteristics): CameraType {
    // Only LENS_FACING_FRONT maps to FRONT; back, external and a null value all become REAR.
    return when (characteristics.get(CameraCharacteristics.LENS_FACING)) {
        CameraCharacteristics.LENS_FACING_FRONT -> CameraType.FRONT
        else -> CameraType.REAR
    }
}
/**
 * Auto-focus counts as available only when the mode list exists and holds more than a lone
 * CONTROL_AF_MODE_OFF. For example, [OFF] gives false, [OFF, AUTO] gives true, and a null list
 * gives false through the == true check.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
private fun hasAfModes(characteristics: CameraCharacteristics): Boolean = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)?.let {
    when {
        it.isEmpty() -> false
        it.size == 1 && it[0] ==
                CameraCharacteristics.CONTROL_AF_MODE_OFF -> false
        else -> true
    }
} == true
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
private fun checkFlashAvailable(characteristics: CameraCharacteristics): Boolean {
    // Models listed in DeviceWorkaroundManager report no flash, whatever the characteristic says.
    if (DeviceWorkaroundManager.hasWorkaroundModel()) return false
    return characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
}

/**
 * CONTROL_MAX_REGIONS_AF is a count, so any value of one or more means an AF region can be set; a
 * missing key yields false.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
private fun checkAfRegions(characteristics: CameraCharacteristics): Boolean = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF)?.let {
     it >= 1
} == true
