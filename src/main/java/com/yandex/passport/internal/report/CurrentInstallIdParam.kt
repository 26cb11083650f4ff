/*
 * Carries the current install id string as a report parameter under "current_install_id",
 * unchanged.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class CurrentInstallIdParam(value: String) : Param {
    override val name: String = "current_install_id"
    override val value: String = value
}
