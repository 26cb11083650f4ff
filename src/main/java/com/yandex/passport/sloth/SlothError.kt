/*
 * Wraps one error code from an error URL. parseErrors splits a comma list, turning "a, b" into "a"
 * and "b".
 */
package com.yandex.passport.sloth

data class SlothError(val value: String) {
    fun isTeamWrongWay(): Boolean = teamWrongWayErrors.contains(value.lowercase())

    fun isLostConnection(): Boolean = value == "lost_connection"

    companion object {
        private val teamWrongWayErrors = setOf("2fa.ya_team_wrong_way")

        fun parseErrors(value: String): List<SlothError> =
            value.split(",").map { SlothError(it.trim()) }
    }
}
