/*
 * Document-scan variant of the crop screen. It shows the image with an adjustable scan area and
 * relabels the explanation and apply button. A tap on apply writes the URI, the document mode and
 * the chosen points into the search result and hands it straight back to the activity, without
 * uploading anything.
 */
package com.yandex.imagesearch.crop

import android.graphics.Bitmap
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import com.yandex.alicekit.core.views.inflateLayout
import com.yandex.imagesearch.ImageSearchActivity
import com.yandex.imagesearch.ImageSearchActivityScope
import com.yandex.imagesearch.ImageSearchIntentParameters
import com.yandex.imagesearch.ImageSearchResult
import com.yandex.imagesearch.R
import com.yandex.imagesearch.components.ScanAreaImageView
import javax.inject.Inject
import javax.inject.Named

@ImageSearchActivityScope
internal class ScannerCropViewController @Inject
constructor(@Named("ContentView") contentView: ViewGroup,
            private val searchResult: ImageSearchResult,
            private val activity: ImageSearchActivity,
            private val intentParameters: ImageSearchIntentParameters)
    : CropViewController(contentView, intentParameters) {

    // The superclass constructor has already inflated rootView, so this stub can be found here.
    private val scanAreaView: ScanAreaImageView =
        rootView.findViewById<ViewStub>(R.id.image_crop_crop_view).inflateLayout(R.layout.scanner_crop_view)
                as ScanAreaImageView

    init {
        rootView.findViewById<TextView>(R.id.image_crop_explanation).setText(R.string.scan_crop_give_more_details)
        applyButton.setText(R.string.scan_crop_apply_btn)

        applyButton.setOnClickListener {
            searchResult.imageUrl = imageUri.toString()
            // The camera mode is fixed to "document" whatever mode the result held before.
            searchResult.cameraMode = "document"
            // The points are read at click time, so they reflect the user's latest adjustment of
            // the area.
            searchResult.points = scanAreaView.scanArea
            activity.returnResult(searchResult)
        }
    }

    override fun setBitmap(bitmap: Bitmap) {
        // The scan area from the intent parameters is passed in together with the bitmap.
        scanAreaView.setImageBitmap(bitmap, intentParameters.scanArea)
    }
}
