/*
 * Lists the redirection strategies and parses raw names into them.
 */
package com.yandex.fintechsdk.data.config.api.model

internal enum class RedirectionStrategy {
    AM, NATIVE, UNKNOWN;

    internal companion object {
        fun parse(rawStrategy: String): com.yandex.fintechsdk.data.config.api.model.RedirectionStrategy {
            // Matching is exact and case-sensitive: "AM" gives AM, while "am" gives UNKNOWN.
            return entries.firstOrNull { it.name == rawStrategy } ?: UNKNOWN
        }
    }
}
