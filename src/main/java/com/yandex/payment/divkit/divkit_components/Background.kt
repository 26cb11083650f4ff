package com.yandex.payment.divkit.divkit_components

/**
 * Plain holder for a background's type name and color string.
 */
class Background(
    private val type: String,
    private val color: String
)
