package com.yandex.payment.divkit.divkit_components

/**
 * Item tagged "container" that wraps an untyped list of child items.
 */
class DivContainer(
    private val items: List<Any>
) : DivItem("container")
