/*
 * Answers runtime-permission questions for the wrapped Context and starts the camera permission
 * request. Checks go through isPermissionGranted, which treats a thrown RuntimeException as "not
 * granted". The request path records in Prefs that the camera was asked for, then asks the system.
 * The activity's result callback can pass its grantResults to allGranted.
 */
package ru.yandex.rasp.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import ru.yandex.rasp.util.preferences.Prefs

class PermissionHelper(
    private val context: Context
) {

    private fun isPermissionGranted(permission: String): Boolean {
        // A RuntimeException from the check is caught and reported as denied rather than passed on
        // to the caller.
        return try {
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        } catch (e: RuntimeException) {
            false
        }
    }

    fun hasCameraPermission(): Boolean {
        return isPermissionGranted(Manifest.permission.CAMERA)
    }

    fun hasLocationPermission(): Boolean {
        // Both coarse and fine location must be granted, so a user who grants only approximate
        // location still gets false.
        return locationPermissions.none { permission -> !isPermissionGranted(permission) }
    }

    fun requestCameraPermission(activity: Activity) {
        // The "asked" mark is written before the system dialog appears, so it is set even if the
        // user later dismisses the dialog.
        Prefs.markCameraPermissionAsked()
        // Results come back to the activity's permission-result callback with request code 102.
        ActivityCompat.requestPermissions(activity, cameraPermissions, 102)
    }

    /**
     * An empty array, as delivered when the request is cancelled, gives false. For example,
     * [GRANTED, DENIED] also gives false.
     */
    fun allGranted(grantResults: IntArray): Boolean =
        grantResults.isNotEmpty() && grantResults.none { it != PackageManager.PERMISSION_GRANTED }

    companion object {
        @JvmField
        val locationPermissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
    }
}
