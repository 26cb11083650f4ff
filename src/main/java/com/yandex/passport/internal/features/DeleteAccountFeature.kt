/*
 * Feature toggle over PassportFeatureFlags.deleteAccount, on by default; its description ties it
 * to showing a delete button within the advanced logout screen.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFeatureFlags

class DeleteAccountFeature(flagRepository: FlagRepository) : Feature(flagRepository) {
    override val flag: BooleanFlag = PassportFeatureFlags.deleteAccount
    override val description: String = "Displaying delete button in advanced logout"
    override val isEnabledByDefault: Boolean = true
}
