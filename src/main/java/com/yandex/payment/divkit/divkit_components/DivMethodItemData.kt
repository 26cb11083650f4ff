package com.yandex.payment.divkit.divkit_components

/**
 * Data item also tagged "container", like DivContainer. It bundles sizes, paddings, orientation,
 * vertical alignment, actions, extensions, children and backgrounds.
 */
data class DivMethodItemData(
    private val actions: List<Any>,
    private val content_alignment_vertical: String,
    private val extensions: List<Any>,
    private val height: ViewSize,
    private val items: List<Any>,
    private val orientation: String,
    private val paddings: Paddings,
    private val width: ViewSize,
    private val background: List<Any>
) : DivItem("container")
