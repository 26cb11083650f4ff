/*
 * Chooses the QR icon drawable from the appearance carried by the intent parameters.
 */
package com.yandex.imagesearch.qr.ui

import com.yandex.imagesearch.ImageSearchAppearance
import com.yandex.imagesearch.ImageSearchIntentParameters
import com.yandex.imagesearch.R

class QrIconProviderImpl(intentParameters: ImageSearchIntentParameters) : QrIconProvider {

    /**
     * The appearance is read once at construction, so every later iconRes call uses that value.
     */
    private val appearance: ImageSearchAppearance = intentParameters.appearance

    override val iconRes: Int
        get() = when (appearance) {
            ImageSearchAppearance.ALICE -> R.drawable.qr_icon
            ImageSearchAppearance.EXTERNAL -> R.drawable.qr_icon_yellow
        }
}
