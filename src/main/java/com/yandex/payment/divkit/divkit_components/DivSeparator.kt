package com.yandex.payment.divkit.divkit_components

/**
 * Stateless item whose only content is the "items_separator" type tag.
 */
class DivSeparator : DivItem("items_separator")
