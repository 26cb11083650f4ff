/*
 * Exposes the URL of the payment-completed page, built on each read by appending a fixed path to
 * the current export host.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket

import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.network.ExportHostProvider

class PurchaseViewModel internal constructor(
      private val exportHostProvider: ExportHostProvider
) : BaseViewModel() {

    val paymentCompletedUrl: String
        get() = "${exportHostProvider.getExportHost()}static/payment_completed/"
}
