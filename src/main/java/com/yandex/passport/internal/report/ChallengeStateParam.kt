/*
 * Reports the challenge state under "state" as "needed", "passed" or "denied".
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.usecase.GetChallengeUseCase

@StabilityInferred(parameters = 1)
internal class ChallengeStateParam(state: GetChallengeUseCase.ChallengeState) : Param {
    override val name: String = "state"
    /**
     * Only Needed carries detail, the challenge URL in its log form, for example "needed:<url>".
     * Passed is matched as a single object, while the other two are matched by type.
     */
    override val value: String = when (state) {
        is GetChallengeUseCase.ChallengeState.Needed -> "needed:${state.url().toLogString()}"
        GetChallengeUseCase.ChallengeState.Passed -> "passed"
        is GetChallengeUseCase.ChallengeState.Denied -> "denied"
    }
}
