/*
 * Picks the highest-percent discount among those referenced by the given selling tariffs. It
 * returns null when the feature is disabled or no tariff matches.
 */
package ru.yandex.rasp.feature.discount.domain

import ru.yandex.rasp.data.model.SellingTariff
import ru.yandex.rasp.feature.discount.domain.model.DiscountKey
import ru.yandex.rasp.feature.discount.domain.model.TripDiscount

internal class FindMaxDiscountInTariffUseCase(
    private val settingsRepository: TripDiscountSettingsRepository
) {

    operator fun invoke(
        discounts: List<TripDiscount>,
        sellingTariffs: List<SellingTariff>
    ): TripDiscount? {
        if (!settingsRepository.isEnabled()) return null

        return sellingTariffs
            .mapNotNull(SellingTariff::discountKey)
            .mapNotNull { discount ->
                discounts.find { it.key == DiscountKey.fromRawKey(discount) && it.key != DiscountKey.UNKNOWN }
            }
            .maxByOrNull(TripDiscount::percent)
    }
}
