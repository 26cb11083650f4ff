package com.yandex.passport.common.core

import com.yandex.passport.api.PassportEnvironment

/**
 * The passport server a uid belongs to; integer is the value kept in bundles, parcels and the
 * accounts database.
 */
enum class Environment(override val integer: Int) : PassportEnvironment {
    PRODUCTION(1),
    TEAM_PRODUCTION(2),
    TESTING(3),
    TEAM_TESTING(4),
    RC(5);

    val isTeam: Boolean
        get() = this == TEAM_PRODUCTION || this == TEAM_TESTING

    companion object {
        /**
         * Unknown integers (0 included) give PRODUCTION.
         */
        @JvmStatic
        fun from(integer: Int): Environment {
            return values().find { it.integer == integer } ?: PRODUCTION
        }

        @JvmStatic
        fun from(environment: PassportEnvironment): Environment = from(environment.integer)
    }
}
