package com.yandex.payment.divkit.divkit_components

/**
 * Item tagged "select_method_icon_selected_view" that holds the selected icon's URL.
 */
class SelectIconMethod(
    private val selectedIconUrl: String
) : DivItem("select_method_icon_selected_view")
