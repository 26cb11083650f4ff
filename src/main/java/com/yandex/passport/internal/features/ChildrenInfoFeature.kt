/*
 * Declares the on-by-default toggle for showing not-logged-in children to parent accounts, backed
 * by turnImaginaryChildrenOn and listed in Features.allFeatures.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFeatureFlags

class ChildrenInfoFeature(flagRepository: FlagRepository) : Feature(flagRepository) {

    override val flag: BooleanFlag = PassportFeatureFlags.turnImaginaryChildrenOn

    override val description: String = "Displaying unlogged children for parent accounts"

    override val isEnabledByDefault: Boolean = true
}
