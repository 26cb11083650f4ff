/*
 * Maps each passport server environment to a fixed integer code and back.
 */
package com.yandex.passport.common.account

/**
 * Environment of the passport server.
 */
enum class CommonEnvironment(val integer: Int) {
    /**
     * Ordinary user's PRODUCTION
     */
    PRODUCTION(1),

    /**
     * Team PRODUCTION
     */
    TEAM_PRODUCTION(2),

    TESTING(3),

    TEAM_TESTING(4),

    RC(5);

    companion object {
        fun requireByInteger(integer: Int): CommonEnvironment {
            // Throws IllegalStateException for unknown codes such as 0 or 6, while findByInteger
            // returns null instead.
            return findByInteger(integer) ?: error("No environment for integer $integer")
        }

        fun findByInteger(integer: Int): CommonEnvironment? {
            // Linear scan over the five entries.
            return values().find { it.integer == integer }
        }
    }
}
