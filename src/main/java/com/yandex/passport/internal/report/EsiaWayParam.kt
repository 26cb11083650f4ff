/*
 * Carries its string argument as a report parameter under the key "way", unchanged.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class EsiaWayParam(way: String) : Param {
    override val name = "way"
    override val value = way
}
