/*
 * Callback through which a view reports a click on a TripDiscount.
 */
package ru.yandex.rasp.ui.view

import ru.yandex.rasp.feature.discount.domain.model.TripDiscount

interface OnDiscountClickListener {

    fun onDiscountClick(discount: TripDiscount)

}
