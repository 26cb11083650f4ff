/*
 * Asks for the camera permission on behalf of a screen and calls the screen's onPermissionGranted
 * once it is held. The screen must forward the system's answer to onRequestPermissionsResult. A
 * refusal shows the screen's error view, and a grant hides it.
 */
package ru.yandex.rasp.permissions

import android.view.View
import ru.yandex.rasp.util.PermissionHelper

class CameraPermissionController(
    private val screen: IScreenWithPermission,
    private val permissionHelper: PermissionHelper
) : IPermissionController {

    /**
     * If the permission is already held, the grant path runs at once and no system dialog appears.
     */
    override fun requestPermission() {
        if (permissionHelper.hasCameraPermission()) {
            screen.permissionErrorView.visibility = View.GONE
            screen.onPermissionGranted()
        } else {
            permissionHelper.requestCameraPermission(screen.activity)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Results for other request codes belong to other requests and are left alone.
        if (requestCode != CAMERA_REQUEST_CODE) {
            return
        }
        if (permissionHelper.allGranted(grantResults)) {
            screen.permissionErrorView.visibility = View.GONE
            screen.onPermissionGranted()
        } else {
            screen.permissionErrorView.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val CAMERA_REQUEST_CODE = 102
    }
}
