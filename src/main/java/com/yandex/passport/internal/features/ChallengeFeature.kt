/*
 * Declares the on-by-default toggle for the family challenge on child accounts, backed by the
 * challengeOnAccountChange flag and listed in Features.allFeatures.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFeatureFlags

class ChallengeFeature(flagRepository: FlagRepository) : Feature(flagRepository) {

    override val flag: BooleanFlag = PassportFeatureFlags.challengeOnAccountChange

    override val description: String = "Family challenge for child accounts"

    override val isEnabledByDefault: Boolean = true
}
