package com.yandex.payment.divkit.divkit_components

/**
 * Sealed base in which each subclass fixes its type tag string at construction.
 */
sealed class DivItem(private val type: String)
