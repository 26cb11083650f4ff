package com.yandex.passport.internal.report

import com.yandex.passport.internal.ui.bouncer.model.ChallengeState

/**
 * The challenge state of the bouncer, by its lower-case name.
 */
internal class BouncerChallengeStateParam(state: ChallengeState) : Param {
    override val name: String = "challenge_state"
    override val value: String = state.name.lowercase()
}
