package com.yandex.payment.divkit.divkit_components

/**
 * Data item tagged "add_new_card_method" that carries its actions and title.
 */
data class DivAddNewCard(
    private val actions: List<Any>,
    private val title: String
) : DivItem("add_new_card_method")
