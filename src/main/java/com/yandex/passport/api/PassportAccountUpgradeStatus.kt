/*
 * Upgrade states; NEEDED and REQUIRED mean an upgrade should happen.
 */
package com.yandex.passport.api

public enum class PassportAccountUpgradeStatus {
    NOT_NEEDED,
    NEEDED,
    SKIPPED,
    REQUIRED
}
