/*
 * Answers whether a front camera exists. A stored answer in private shared preferences is returned
 * at once. Otherwise the check runs through CameraInfoManager on the worker handler, and the
 * result comes back through the UI handler. Only successful answers are saved, so after an error
 * the next call checks again.
 */
package com.yandex.camera.util

import android.annotation.TargetApi
import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.os.Build
import android.os.Handler
import androidx.annotation.MainThread
import com.yandex.camera.CameraApi

/**
 * Checks front camera availability and caches the result in shared preferences.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@MainThread
internal class CameraTypeChecker(
        private val workerHandler: Handler,
        private val uiHandler: Handler,
        private val cameraInfoManager: CameraInfoManager,
        private val context: Context

) {
    fun checkFrontCameraAvailable(callback: CameraApi.FrontCameraCheckCallback) {
        val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // contains is checked first because the false default of getBoolean cannot tell a stored
        // false from a missing key.
        if (preferences.contains(KEY_AVAILABLE)) {
            callback.onResult(preferences.getBoolean(KEY_AVAILABLE, false))
            return
        }
        postAvailabilityCheck { available, error ->
            if (error == null) {
                // apply writes in the background, and the callback runs without waiting for the
                // write to reach disk.
                preferences.edit().putBoolean(KEY_AVAILABLE, available).apply()
                callback.onResult(available)
            } else {
                callback.onError(error)
            }
        }
    }

    private fun postAvailabilityCheck(callback: (result: Boolean, error: Exception?) -> Unit) {
        workerHandler.post {
            // Only CameraAccessException is caught. Any other exception from the check escapes on
            // the worker thread, and no callback is posted.
            var error: CameraAccessException? = null
            var available = false
            try {
                available = cameraInfoManager.hasFrontCamera()
            } catch (e: CameraAccessException) {
                error = e
            }
            // The result is delivered on the uiHandler thread, which matches the class's
            // MainThread annotation, so the preference write and callback run there.
            uiHandler.post { callback(available, error) }
        }
    }

    companion object {
        private const val PREFS_NAME = "com.yandex.camera.FRONT_CAMERA_PREFERENCES"
        private const val KEY_AVAILABLE = "KEY_AVAILABLE"
    }

}
