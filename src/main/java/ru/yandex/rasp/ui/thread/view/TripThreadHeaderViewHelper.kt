/*
 * Chooses the cheapest purchasable tariff for a trip header's buy button. Train tariffs from the
 * selling info take precedence: if any exist, the lowest-priced one is returned with its order
 * URL, and the other tariffs are never looked at. Otherwise the selling tariffs are filtered by
 * provider and feature flags, and the cheapest remaining one is returned without an order URL. A
 * null result means there is no button to show.
 */
package ru.yandex.rasp.ui.thread.view

import ru.yandex.rasp.data.model.SellingInfo
import ru.yandex.rasp.data.model.SellingProvider
import ru.yandex.rasp.data.model.SellingTariff
import ru.yandex.rasp.data.model.SuburbanSellingType
import ru.yandex.rasp.data.model.TrainTariff
import ru.yandex.rasp.util.preferences.Prefs

object TripThreadHeaderViewHelper {

    data class SellingTariffBuyButtonView(
            val suburbanSellingType: SuburbanSellingType,
            val price: Double,
            val orderUrl: String? = null
    )

    @JvmStatic
    fun createBuyButtonView(
            sellingInfo: SellingInfo?,
            sellingTariffs: List<SellingTariff>,
            isImSellingEnabled: Boolean
    ): SellingTariffBuyButtonView? {
        /**
         * minByOrNull gives null for a null info, a null list or an empty list, and each of these
         * falls through to the selling tariffs; among equal prices the first one in the list wins.
         */
        val trainTariff: TrainTariff? = sellingInfo?.trainTariffs?.minByOrNull { it.getPriceTariff() }
        if (trainTariff != null) {
            return SellingTariffBuyButtonView(
                    suburbanSellingType = SuburbanSellingType.TRAIN,
                    price = trainTariff.getPriceTariff(),
                    orderUrl = trainTariff.orderUrl
            )
        }
        /**
         * Each provider is kept only when its Prefs flag is set, and IM also needs
         * isImSellingEnabled; tariffs from any other provider are dropped.
         */
        val sellingTariff: SellingTariff? = sellingTariffs
                .filter {
                    (it.provider == SellingProvider.AEROEXPRESS && Prefs.hasAeroexpressSelling) ||
                            (it.provider == SellingProvider.MOVISTA && Prefs.hasMovistaSelling) ||
                            (isImSellingEnabled && it.provider == SellingProvider.IM && Prefs.hasImSelling)
                }
                .minByOrNull { it.price }
        /**
         * The type is mapped from the provider, and orderUrl keeps its null default.
         */
        return sellingTariff?.let {
            SellingTariffBuyButtonView(
                    suburbanSellingType = SuburbanSellingType.of(it.provider),
                    price = it.price
            )
        }
    }
}
