/*
 * Feature toggle over PassportFeatureFlags.dearDiary, enabled by default; its description says it
 * logs passport method calls and their parameters to metrica.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFeatureFlags

internal class DearDiaryFeature(flagRepository: FlagRepository) : Feature(flagRepository) {

    override val flag: BooleanFlag = PassportFeatureFlags.dearDiary
    override val description: String = "Logs all passport method calls and its parameters to metrica"
    override val isEnabledByDefault: Boolean = true
}
