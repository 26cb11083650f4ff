/*
 * Reports a description of the bouncer parameters under "bouncer_parameters".
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.ui.bouncer.model.BouncerParameters
import com.yandex.passport.internal.ui.bouncer.model.describeParameters

@StabilityInferred(parameters = 1)
internal class BouncerParametersParam(bouncerParameters: BouncerParameters?) : Param {
    override val name: String = "bouncer_parameters"
    /**
     * When no parameters are passed, the value is the literal text "null" rather than an empty
     * string.
     */
    override val value: String = bouncerParameters?.describeParameters() ?: "null"
}
