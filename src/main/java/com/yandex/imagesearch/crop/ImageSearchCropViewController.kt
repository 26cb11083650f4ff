/*
 * Square-crop screen for image search. setBitmap shows the image and wires the apply button. A tap
 * crops the image, asks the controller to show the uploader, records the image URI and the crop
 * box in the shared search result, and then uploads the cropped bitmap.
 */
package com.yandex.imagesearch.crop

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.view.ViewGroup
import android.view.ViewStub
import com.yandex.alicekit.core.interfaces.Consumer
import com.yandex.alicekit.core.utils.Log
import com.yandex.alicekit.core.views.inflateLayout
import com.yandex.imagesearch.ImageSearchActivityScope
import com.yandex.imagesearch.ImageSearchController
import com.yandex.imagesearch.ImageSearchIntentParameters
import com.yandex.imagesearch.ImageSearchResult
import com.yandex.imagesearch.R
import com.yandex.imagesearch.components.SquareCropImageView
import com.yandex.imagesearch.upload.ImageUploader
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider

@ImageSearchActivityScope
internal class ImageSearchCropViewController @Inject
constructor(@Named("ContentView") contentView: ViewGroup,
            private val controllerProvider: Provider<ImageSearchController>,
            private val searchResult: ImageSearchResult,
            intentParameters: ImageSearchIntentParameters)
    : CropViewController(contentView, intentParameters) {

    // The superclass constructor runs first, so rootView is already inflated when this stub is
    // looked up.
    private val cropView: SquareCropImageView =
        rootView.findViewById<ViewStub>(R.id.image_crop_crop_view).inflateLayout(R.layout.image_crop_view)
                as SquareCropImageView

    private fun createCropCallback(bitmap: Bitmap): SquareCropImageView.CropCallback {
        return object : SquareCropImageView.CropCallback {
            override fun onCropped(cropped: Bitmap, cropRect: Rect) {
                // The controller is taken from the Provider only when a crop succeeds, not at
                // construction.
                controllerProvider.get().showUploader(Consumer<ImageUploader> {
                    searchResult.imageUrl = imageUri.toString()
                    // The box is stored as fractions of the bitmap given to setBitmap. For a
                    // 1000x800 bitmap and a rect of 250,200,750,600, the result is
                    // 0.25,0.25,0.75,0.75.
                    searchResult.boundingBox = RectF(cropRect.left.toFloat() / bitmap.width,
                            cropRect.top.toFloat() / bitmap.height,
                            cropRect.right.toFloat() / bitmap.width,
                            cropRect.bottom.toFloat() / bitmap.height)
                    // The result fields are filled before the upload starts.
                    it.uploadBitmap(cropped)
                })
            }

            override fun onCropFailed() {
                // On failure, nothing is recorded or uploaded; the error is only logged.
                Log.e("CropViewController", "There was an error while crop")
            }
        }
    }

    override fun setBitmap(bitmap: Bitmap) {
        cropView.setImageBitmap(bitmap)

        // Each call replaces the listener, so the callback always normalizes against the latest
        // bitmap.
        applyButton.setOnClickListener { cropView.cropImage(createCropCallback(bitmap)) }
    }
}
