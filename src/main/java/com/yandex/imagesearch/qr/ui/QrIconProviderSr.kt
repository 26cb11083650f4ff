/*
 * Makes the same appearance-based icon choice as QrIconProviderImpl, but returns the
 * imagesearch_-prefixed drawables.
 */
package com.yandex.imagesearch.qr.ui

import com.yandex.imagesearch.ImageSearchAppearance
import com.yandex.imagesearch.ImageSearchIntentParameters
import com.yandex.imagesearch.R

internal class QrIconProviderSr(intentParameters: ImageSearchIntentParameters) : QrIconProvider {

    /**
     * The appearance is captured once when the provider is built and does not change afterwards.
     */
    private val appearance: ImageSearchAppearance = intentParameters.appearance

    override val iconRes: Int
        get() = when (appearance) {
            ImageSearchAppearance.ALICE -> R.drawable.imagesearch_qr_icon_alice
            ImageSearchAppearance.EXTERNAL -> R.drawable.imagesearch_qr_icon_yellow
        }
}
