/*
 * Feature toggle over PassportFeatureFlags.megaUserInfo, on by default; its description says it
 * combines the userInfo, childInfo and upgradeStatus requests into one.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFeatureFlags

class MegaUserInfoFeature(flagRepository: FlagRepository) : Feature(flagRepository) {
    override val flag: BooleanFlag = PassportFeatureFlags.megaUserInfo
    override val description: String = "Combining requests: userInfo, childInfo, upgradeStatus"
    override val isEnabledByDefault: Boolean = true
}
