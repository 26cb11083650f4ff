/*
 * Decides whether trip discounts are enabled. The debug switch alone turns them on; otherwise the
 * enableVtb preference must be set and suburban safe mode must be off.
 */
package ru.yandex.rasp.feature.discount.data

import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl
import ru.yandex.rasp.feature.discount.domain.TripDiscountSettingsRepository
import ru.yandex.rasp.util.preferences.Prefs

internal class TripDiscountSettingsRepositoryImpl(
    private val debugFeatureManager: DebugFeatureManagerImpl
) : TripDiscountSettingsRepository {

    override fun isEnabled(): Boolean {
        return debugFeatureManager.isVtbDiscount
            || (Prefs.enableVtb && !Prefs.suburbanSafeMode)
    }
}
