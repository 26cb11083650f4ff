/*
 * Reduces an upgrade status to yes or no: NEEDED and REQUIRED give true, NOT_NEEDED and SKIPPED
 * give false.
 */
package com.yandex.passport.api

public fun PassportAccountUpgradeStatus.shouldAccountBeUpgraded(): Boolean {
    return when (this) {
        PassportAccountUpgradeStatus.NOT_NEEDED -> false
        PassportAccountUpgradeStatus.NEEDED -> true
        PassportAccountUpgradeStatus.SKIPPED -> false
        PassportAccountUpgradeStatus.REQUIRED -> true
    }
}
