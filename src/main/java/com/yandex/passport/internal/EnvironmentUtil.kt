package com.yandex.passport.internal

import com.yandex.passport.common.core.Environment

/**
 * Returns true if the given [Environment] is a team environment (TEAM_PRODUCTION or TEAM_TESTING).
 */
fun Environment.isTeam(): Boolean {
    // Every other environment value, including non-team production, returns false.
    return this == Environment.TEAM_PRODUCTION || this == Environment.TEAM_TESTING
}
