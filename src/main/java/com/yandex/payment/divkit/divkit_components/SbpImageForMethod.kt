package com.yandex.payment.divkit.divkit_components

/**
 * Data item tagged "sbp_image_view" that holds a single icon URL.
 */
data class SbpImageForMethod(
    private val methodIconUrl: String,
) : DivItem("sbp_image_view")
