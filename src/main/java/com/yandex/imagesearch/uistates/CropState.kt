/*
 * Drives the image-crop UI state: on resume it hides the camera controls and asynchronously loads
 * the image at the intent's URI through ImageManager. The decoded bitmap goes to
 * CropViewController; a missing URI or a failed download shows an image error through
 * ImageSearchController instead. The pending download is kept in imageCreator so that onEnter and
 * onHide can cancel it, and the download callbacks clear it when they finish. bitmapLoaded records
 * a successful load, and onExit uses it and the pending download to decide whether to start
 * loading again.
 */
package com.yandex.imagesearch.uistates

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import com.yandex.alicekit.core.utils.Assert
import com.yandex.alicekit.core.utils.Log
import com.yandex.images.CachedBitmap
import com.yandex.images.ImageCreator
import com.yandex.images.ImageDownloadCallback
import com.yandex.images.ImageManager
import com.yandex.imagesearch.ErrorViewController
import com.yandex.imagesearch.ImageSearchController
import com.yandex.imagesearch.ImageSearchIntentParameters
import com.yandex.imagesearch.crop.CropViewController
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider

@UiStateScope
@RequiresApi(21)
class CropState @Inject constructor(
    @param:Named("CameraControls") private val cameraControls: ViewGroup,
    private val cropViewController: CropViewController,
    private val imageSearchControllerProvider: Provider<ImageSearchController>,
    private val imageManager: ImageManager,
    private val intentParameters: ImageSearchIntentParameters) : UiState() {
    /**
     * Pending download. It is set after download() is started and cleared by either callback or by
     * cancelImageLoading, so non-null means a load is still in flight.
     */
    private var imageCreator: ImageCreator? = null

    /**
     * Set only by a successful download and never reset in this class.
     */
    private var bitmapLoaded: Boolean = false

    private fun loadImage(uri: Uri, callback: (Bitmap?) -> Unit) {
        val imageCreator = imageManager.load(uri.toString())
        imageCreator.download(object : ImageDownloadCallback {
            override fun onSuccess(cachedBitmap: CachedBitmap) {
                callback(cachedBitmap.bitmap)
                this@CropState.imageCreator = null
                bitmapLoaded = true
            }

            override fun onError() {
                callback(null)
                this@CropState.imageCreator = null
            }
        })
        this.imageCreator = imageCreator
    }

    private fun cancelImageLoading() {
        if (imageCreator != null) {
            imageCreator!!.cancel()
            imageCreator = null
        }
    }

    private fun hasImageCreator(): Boolean {
        return imageCreator != null
    }

    public override fun onEnter() {
        super.onEnter()
        cancelImageLoading()
    }

    public override fun onExit() {
        super.onExit()
        // Starts a new load only when no bitmap has arrived yet and no download is pending, so an
        // in-flight request is not duplicated.
        if (!bitmapLoaded && !hasImageCreator()) {
            loadCropImage()
        }
    }

    public override fun onResume() {
        super.onResume()
        // loadCropImage and the view updates it triggers must run on the main thread.
        Assert.assertMainThread()
        cameraControls.visibility = View.GONE
        loadCropImage()
    }

    private fun loadCropImage() {
        Assert.assertMainThread()
        val imageUri = intentParameters.imageUri
        // A missing URI is reported as an assertion failure, but the user still gets the image
        // error screen.
        if (imageUri == null) {
            Assert.fail("image uri is missing for crop")
            imageSearchControllerProvider.get().showError(
                ErrorViewController.Error.IMAGE_ERROR, null)
        } else {
            loadImage(imageUri) { bitmap ->
                if (bitmap == null) {
                    Log.w(TAG, "Can't load bitmap to crop")
                    imageSearchControllerProvider.get().showError(
                        ErrorViewController.Error.IMAGE_ERROR, null)
                } else {
                    cropViewController.setBitmap(bitmap)
                }
            }
        }
    }

    public override fun onHide() {
        super.onHide()
        // Cancelling here keeps a late callback from pushing a bitmap or an error after the state
        // is hidden.
        cancelImageLoading()
    }

    companion object {
        private const val TAG = "CropState"
    }
}
