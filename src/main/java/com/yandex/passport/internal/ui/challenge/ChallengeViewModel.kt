/*
 * Keeps at most one ChallengeModel per view model and returns that model's state flow. Observing
 * again with the same challenge uid reuses the running model. A different uid cancels the old
 * model, then the subclass factory creates a new one, which is stored and started. Observers
 * receive Loading, Web or Result states.
 */
package com.yandex.passport.internal.ui.challenge

import androidx.lifecycle.ViewModel
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.ui.common.web.WebCaseNext
import kotlinx.coroutines.flow.Flow

internal abstract class ChallengeViewModel<T : ChallengeData> : ViewModel() {
    /**
     * Null until the first observeChallenge call, and replaced whenever a different challenge uid
     * arrives.
     */
    private var model: ChallengeModel? = null

    protected abstract fun createModel(challengeData: T): ChallengeModel

    sealed interface State {
        object Loading : State
        data class Web(val data: WebCaseNext) : State
        data class Result(val result: Boolean) : State
    }

    fun observeChallenge(
        challengeData: ChallengeData,
    ): Flow<State> {
        when (val existingModel = model) {
            null -> {}
            else -> {
                if (existingModel.challengeData.challengeUid == challengeData.challengeUid) {
                    KLog.d { "Old model reused" }
                    return existingModel.stateFlow
                } else {
                    KLog.d { "Uids not match: ${existingModel.challengeData.challengeUid} != ${challengeData.challengeUid}" }
                    existingModel.cancel()
                }
            }
        }

        // The caller must pass data of the type T that this subclass's createModel expects.
        val newModel = createModel(challengeData as T)
        KLog.d { "New model created" }
        this.model = newModel
        newModel.start()
        return newModel.stateFlow
    }
}
