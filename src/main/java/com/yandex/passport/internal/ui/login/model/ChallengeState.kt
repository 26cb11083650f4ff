/*
 * Enumerates the states a login challenge step can be in.
 */
package com.yandex.passport.internal.ui.login.model

internal enum class ChallengeState {
    UNKNOWN, REQUIRED, PASSED, DENIED, NOT_NEEDED;
}
