package com.yandex.imagesearch.utils

import android.Manifest
import android.app.Activity
import com.yandex.alicekit.core.utils.PermissionUtils

object ImageSearchUtil {

    /**
     * The request code whose answer CameraPermissionState handles.
     */
    private const val CAMERA_PERMISSION_REQUEST_CODE = 1

    /**
     * Opens this app's page in the system settings, where permissions are granted.
     */
    @JvmStatic
    fun openAppSettings(activity: Activity) {
        PermissionUtils.openAppSettings(activity)
    }

    @JvmStatic
    fun hasCameraPermission(activity: Activity): Boolean {
        return PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA)
    }

    @JvmStatic
    fun requestCameraPermission(activity: Activity) {
        PermissionUtils.requestPermission(activity, CAMERA_PERMISSION_REQUEST_CODE, Manifest.permission.CAMERA)
    }
}
