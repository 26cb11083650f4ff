/*
 * Carries a consumer string as a report parameter under the key "consumer", unchanged.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class ConsumerParam(value: String) : Param {
    override val name: String = "consumer"
    override val value: String = value
}
