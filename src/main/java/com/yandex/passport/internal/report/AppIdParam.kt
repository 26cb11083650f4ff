/*
 * Reports the given application id unchanged under "app_id".
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
internal class AppIdParam(appId: String) : Param {
    override val name: String = "app_id"
    override val value: String = appId
}
