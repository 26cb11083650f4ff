/*
 * Looks up a camera of a given lens type and caches what it learns about each camera. The camera
 * ID list is fetched once, on first use, through the lazy delegate. Each camera's CameraInfo is
 * built at most once and kept in a plain mutable map that has no locking. findCameraInfo walks the
 * IDs in the order the system lists them and stops at the first match, so cameras after it are
 * never queried.
 */
package com.yandex.camera.util

import android.annotation.TargetApi
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import androidx.annotation.WorkerThread
import com.yandex.camera.CameraType

/**
 * Camera info cache helper.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class CameraInfoManager(private val cameraManager: CameraManager) {
    
    /**
     * Camera IDs are obtained only once if needed.
     */
    private val cameraIdsLazy = lazy { cameraManager.cameraIdList }
    
    /**
     * Camera capabilities cache.
     */
    private val cameraInfoCache = mutableMapOf<String, CameraInfo>()

    /**
     * Returns the [CameraCharacteristics] of a camera; a [NullPointerException] or other [RuntimeException]
     * thrown while reading them is reported as [CameraAccessException].
     */
    @Throws(CameraAccessException::class)
    private fun CameraManager.getCharacteristics(cameraId: String): CameraCharacteristics = try {
        getCameraCharacteristics(cameraId)
    } catch (e: NullPointerException) {
        // NullPointerException is a RuntimeException too. Both branches wrap the cause as
        // CAMERA_ERROR, so callers only have to handle CameraAccessException.
        throw CameraAccessException(CameraAccessException.CAMERA_ERROR, e)
    } catch (e: RuntimeException) {
        throw CameraAccessException(CameraAccessException.CAMERA_ERROR, e)
    }

    /**
     * getOrPut stores an entry only after CameraInfo is built. If reading the characteristics
     * throws, nothing is cached and the next call tries again.
     */
    @Throws(CameraAccessException::class)
    private fun getCameraInfo(cameraId: String): CameraInfo =
        cameraInfoCache.getOrPut(cameraId) { CameraInfo(cameraId, cameraManager.getCharacteristics(cameraId)) }

    private val cameraIds: Array<String> by cameraIdsLazy

    @Throws(CameraAccessException::class)
    @WorkerThread
    fun findCameraInfo(cameraType: CameraType): CameraInfo? =
        cameraIds
            .asSequence()
            .map { getCameraInfo(it) }
            .find { it.cameraType == cameraType && it.streamConfigurationMap != null }

    @Throws(CameraAccessException::class)
    @WorkerThread
    fun hasFrontCamera(): Boolean = findCameraInfo(CameraType.FRONT) != null
}
