/*
 * Converts environment values between the public API types and the internal Environment type.
 * Public values go through PassportEnvironmentImpl and then to Environment. Internal values map
 * back to either API type one entry at a time, so a known environment keeps its identity on the
 * round trip.
 */
package com.yandex.passport.internal.account

import com.yandex.passport.api.KPassportEnvironment
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.api.impl.PassportEnvironmentImpl
import com.yandex.passport.common.core.Environment

fun PassportEnvironment.toEnvironment(): Environment {
    // Normalising to PassportEnvironmentImpl first lets every public value reach the single
    // mapping below, including its fallback branch.
    val passportEnvironmentImpl = PassportEnvironmentImpl.from(this)
    return passportEnvironmentImpl.implToEnvironment()
}

fun PassportEnvironmentImpl.implToEnvironment(): Environment {
    return when (this) {
        PassportEnvironmentImpl.PRODUCTION -> Environment.PRODUCTION
        PassportEnvironmentImpl.TEAM_PRODUCTION -> Environment.TEAM_PRODUCTION
        PassportEnvironmentImpl.TESTING -> Environment.TESTING
        PassportEnvironmentImpl.TEAM_TESTING -> Environment.TEAM_TESTING
        PassportEnvironmentImpl.RC -> Environment.RC
        // Unrecognized environments fall back to production
        else -> Environment.PRODUCTION
    }
}


/**
 * No else branch is needed because Environment is matched exhaustively, so adding an Environment
 * entry fails compilation here until it is mapped.
 */
fun Environment.toKPassportEnvironment(): KPassportEnvironment {
    return when (this) {
        Environment.PRODUCTION -> KPassportEnvironment.PRODUCTION
        Environment.TEAM_PRODUCTION -> KPassportEnvironment.TEAM_PRODUCTION
        Environment.TESTING -> KPassportEnvironment.TESTING
        Environment.TEAM_TESTING -> KPassportEnvironment.TEAM_TESTING
        Environment.RC -> KPassportEnvironment.RC
    }
}

/**
 * Inverse of implToEnvironment for the five known entries, for example TEAM_TESTING maps to
 * TEAM_TESTING and back unchanged.
 */
fun Environment.toPassportEnvironmentImpl(): PassportEnvironmentImpl {
    return when (this) {
        Environment.PRODUCTION -> PassportEnvironmentImpl.PRODUCTION
        Environment.TEAM_PRODUCTION -> PassportEnvironmentImpl.TEAM_PRODUCTION
        Environment.TESTING -> PassportEnvironmentImpl.TESTING
        Environment.TEAM_TESTING -> PassportEnvironmentImpl.TEAM_TESTING
        Environment.RC -> PassportEnvironmentImpl.RC
    }
}
