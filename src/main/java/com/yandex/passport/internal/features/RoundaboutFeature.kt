/*
 * Declares the on-by-default toggle for the Roundabout carousel and the new passport UI activity,
 * backed by PassportFlags.roundabout and listed in Features.allFeatures.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags

class RoundaboutFeature(flagRepository: FlagRepository) : Feature(flagRepository) {

    override val flag: BooleanFlag = PassportFlags.roundabout

    //region Feature

    override val description: String = "New carousel aka Roundabout and new passport ui activity"

    override val isEnabledByDefault: Boolean = true

    //endregion
}
