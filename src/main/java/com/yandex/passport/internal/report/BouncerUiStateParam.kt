/*
 * Reports the bouncer UI state under the key "state", using the text that describeState builds.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.bouncer.model.describeState

@StabilityInferred(parameters = 1)
internal class BouncerUiStateParam(state: BouncerUiState) : Param {
    override val name: String = "state"
    override val value: String = state.describeState()
}
