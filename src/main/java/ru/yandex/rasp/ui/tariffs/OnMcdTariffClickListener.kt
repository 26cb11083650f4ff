/*
 * Callback invoked by the tariff list before it opens a tariff's link.
 */
package ru.yandex.rasp.ui.tariffs

interface OnMcdTariffClickListener {

    fun onTariffsClicked()
}
