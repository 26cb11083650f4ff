/*
 * States of a challenge, with UNKNOWN and NOT_NEEDED kept apart from PASSED and DENIED.
 */
package com.yandex.passport.internal.ui.bouncer.model

enum class ChallengeState {
    UNKNOWN,
    REQUIRED,
    PASSED,
    DENIED,
    NOT_NEEDED
}
