package com.yandex.passport.data.models

/**
 * The passport server a request goes to, as the data layer knows it; integer matches
 * [com.yandex.passport.common.core.Environment.integer].
 */
enum class DataEnvironment(val integer: Int) {
    PRODUCTION(1),
    TEAM_PRODUCTION(2),
    TESTING(3),
    TEAM_TESTING(4),
    RC(5);

    val isTeam: Boolean
        get() = this == TEAM_PRODUCTION || this == TEAM_TESTING
}
