/*
 * Declares a toggle backed by PassportFeatureFlags.featureSloth. Unlike the other features here it
 * is off by default, and it is listed in Features.allFeatures.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFeatureFlags

/**
 * Переключалка на MVI-замену webAM.
 */
class SlothFeature(flagRepository: FlagRepository) : Feature(flagRepository) {

    override val flag: BooleanFlag = PassportFeatureFlags.featureSloth

    ///region Feature

    override val description = "MVI-based replacement for webAM (tech)"

    override val isEnabledByDefault = false

    ///endregion
}
