/*
 * Opens the system image picker, guarded by the storage read permission. resumePendingOpen runs
 * when pendingGalleryOpen is set: it opens the picker if the permission is granted and otherwise
 * requests it. openGallery expects the permission to be granted already.
 * showPermissionDeniedDialog sends the user to the app settings when the permission can no longer
 * be requested.
 */
package com.yandex.imagesearch.preview

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.MediaStore
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.yandex.alicekit.core.utils.Assert
import com.yandex.alicekit.core.utils.PermissionUtils
import com.yandex.alicekit.core.utils.Views
import com.yandex.alicekit.core.widget.TypefaceProvider
import com.yandex.imagesearch.ImageSearchActivity
import com.yandex.imagesearch.ImageSearchActivityScope
import com.yandex.imagesearch.R
import com.yandex.imagesearch.reporting.ImageSearchInternalLogger
import com.yandex.imagesearch.utils.ImageSearchUtil
import javax.inject.Inject

@ImageSearchActivityScope
internal class GalleryController @Inject constructor(
        private val activity: ImageSearchActivity,
        private val typefaceProvider: TypefaceProvider,
        private val logger: ImageSearchInternalLogger
) {

    /**
     * Set from outside. resumePendingOpen does nothing while it is false.
     */
    var pendingGalleryOpen = false

    private fun showLoadError(exception: Exception) {
        logger.logError("IMAGE_SEARCH_ERROR_GALLERY", exception, null)
        Toast.makeText(activity.applicationContext, R.string.gallery_error_message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The picked image returns through the activity's onActivityResult with request code 2. A
     * missing picker app or a security error is logged and shown as a short toast.
     */
    private fun openGalleryPicker() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        logger.logEvent("IMAGE_SEARCH_GALLERY")
        try {
            activity.startActivityForResult(intent, 2)
        } catch (e: ActivityNotFoundException) {
            showLoadError(e)
        } catch (e: SecurityException) {
            showLoadError(e)
        }

    }

    fun showPermissionDeniedDialog() {
        // shouldShowRequestPermissionRationale returns false both before any request and after a
        // permanent denial, so the settings dialog appears only in those cases.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            val dlg = AlertDialog.Builder(activity)
                    .setTitle(R.string.permission_gallery_title)
                    .setMessage(R.string.permission_gallery_description)
                    .setPositiveButton(R.string.permission_settings_text) { _, _ -> ImageSearchUtil.openAppSettings(activity) }
                    .create()
            dlg.show()
            // The typeface is applied after show(), once the dialog's views exist.
            Views.applyTypeface(dlg, typefaceProvider.getDialogTypeface())
        }
    }

    /**
     * Without the permission it only reports an assertion failure and opens nothing.
     */
    fun openGallery() {
        if (PermissionUtils.hasPermission(activity.applicationContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openGalleryPicker()
        } else {
            Assert.fail("ALICEKITANDROID-2051 Requesting gallery permissions from onRequestPermissionsResult")
        }
    }

    fun resumePendingOpen() {
        if (!pendingGalleryOpen) {
            return
        }
        if (PermissionUtils.hasPermission(activity.applicationContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openGalleryPicker()
        } else {
            // The outcome arrives in the activity's onRequestPermissionsResult under request code
            // 11.
            PermissionUtils.requestPermission(activity, 11, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }
}
