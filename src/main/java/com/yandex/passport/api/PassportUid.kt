/*
 * Identifies an account by a numeric value within an environment. create converts the given
 * environment to PassportEnvironmentImpl and returns a PassportUidImpl.
 */
package com.yandex.passport.api

import com.yandex.passport.api.impl.PassportEnvironmentImpl

public sealed interface PassportUid {
    public companion object Factory {
        public fun create(
            environment: PassportEnvironment,
            value: Long,
        ): PassportUid {
            return PassportUidImpl(environment = PassportEnvironmentImpl.from(environment), value)
        }
    }

    public val environment: PassportEnvironment

    public val value: Long
}
