package com.yandex.passport.internal.methods

import com.yandex.passport.api.PassportAccountUpgradeStatus

/**
 * Stores the upgrade status ordinal under "upgrade-status".
 */
internal object UpgradeStatusHandler : EnumHandler<PassportAccountUpgradeStatus>("upgrade-status", PassportAccountUpgradeStatus::class)
