/*
 * Wraps each SDK environment in an enum entry, and from() maps a public PassportEnvironment back
 * to its entry.
 */
package com.yandex.passport.api

import com.yandex.passport.api.impl.PassportEnvironmentImpl

/**
 * Kotlin-facing choice of environment; [environment] is the value the SDK keeps.
 */
public enum class KPassportEnvironment(public val environment: PassportEnvironmentImpl) {
    PRODUCTION(PassportEnvironmentImpl.PRODUCTION),
    TEAM_PRODUCTION(PassportEnvironmentImpl.TEAM_PRODUCTION),
    TESTING(PassportEnvironmentImpl.TESTING),
    TEAM_TESTING(PassportEnvironmentImpl.TEAM_TESTING),
    RC(PassportEnvironmentImpl.RC);

    public companion object {
        public fun from(environment: PassportEnvironment): KPassportEnvironment {
            val impl = PassportEnvironmentImpl.from(environment)
            // Entries are matched by equality with the value that PassportEnvironmentImpl.from
            // returns; if no entry holds it, first throws NoSuchElementException.
            return values().first { it.environment == impl }
        }
    }
}
