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

    /**
     * The affinity string the legacy account storage keeps beside the account type.
     */
    fun getLegacyAffinity(): String = when (this) {
        TESTING, TEAM_TESTING -> "testing"
        RC -> "rc"
        else -> "production"
    }

    companion object {
        /**
         * Unknown integers (0 included) give PRODUCTION.
         */
        @JvmStatic
        fun from(integer: Int): Environment {
            return values().find { it.integer == integer } ?: PRODUCTION
        }

        /**
         * Environment of a legacy account: team type (4) or a yandex-team name picks the team
         * servers, the affinity picks testing or rc.
         */
        @JvmStatic
        fun from(legacyAccountType: Int, legacyAffinity: String?, accountName: String?): Environment {
            val team = legacyAccountType == 4 || accountName?.endsWith("@yandex-team.ru") == true
            return when (legacyAffinity) {
                "testing" -> if (team) TEAM_TESTING else TESTING
                "rc" -> RC
                else -> if (team) TEAM_PRODUCTION else PRODUCTION
            }
        }

        @JvmStatic
        fun from(environment: PassportEnvironment): Environment = from(environment.integer)
    }
}
