/*
 * Feature toggle over PassportFeatureFlags.advancedLogout that gives the Feature base class its
 * flag, a human-readable description and an enabled-by-default value of true.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFeatureFlags

class AdvancedLogoutFeature(flagRepository: FlagRepository) : Feature(flagRepository) {
    override val flag: BooleanFlag = PassportFeatureFlags.advancedLogout
    override val description: String = "Новый Ui для логаута со шторкой и выбором типа"
    override val isEnabledByDefault: Boolean = true
}
