package com.yandex.payment.divkit.divkit_components

/**
 * Item tagged "one_image_view" that holds an icon URL and its scale type.
 */
class OneImageForMethod(
    private val methodIconUrl: String,
    private val scaleTypeIcon: String
) : DivItem("one_image_view")
