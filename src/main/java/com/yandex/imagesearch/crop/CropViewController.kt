/*
 * Base for the crop screens. Its constructor inflates the crop layout from a stub in the content
 * view and exposes the root view, the apply button and the source image URI to subclasses. Each
 * subclass decides how setBitmap shows the image.
 */
package com.yandex.imagesearch.crop

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import com.yandex.alicekit.core.views.inflateLayout
import com.yandex.imagesearch.ImageSearchIntentParameters
import com.yandex.imagesearch.R

abstract class CropViewController(contentView: ViewGroup,
                                  intentParameters: ImageSearchIntentParameters) {
    protected val rootView: View
    /**
     * This initializer runs before the init block, so a missing URI throws before any layout is
     * inflated.
     */
    protected val imageUri: Uri = intentParameters.imageUri ?: throw IllegalArgumentException("no image uri")
    protected val applyButton: TextView

    init {
        val cropStub = contentView.findViewById<ViewStub>(R.id.image_search_crop)
        cropStub.inflateLayout(R.layout.content_image_crop)
        // The root is looked up in contentView only after the stub has been inflated.
        rootView = contentView.findViewById(R.id.image_crop_root_view)
        applyButton = rootView.findViewById(R.id.image_crop_apply_btn)
    }

    abstract fun setBitmap(bitmap: Bitmap)
}
