/*
 * Holds an active flag and a total amount for the preselect button.
 */
package com.yandex.payment.common.data

class DKPreselectButtonState(active: Boolean, total: Double) {
    private val isActive: Boolean

    val total: Double

    init {
        this.isActive = active
        this.total = total
    }
}
