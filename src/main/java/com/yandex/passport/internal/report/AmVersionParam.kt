/*
 * A single shared parameter that always reports a fixed library version string under "am_version";
 * CommonParamsProvider puts it first in every common parameter list.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
internal object AmVersionParam : Param {
    private const val NAME = "am_version"
    private const val VALUE = "7.51.8"

    override val name: String = NAME
    override val value: String = VALUE
}
