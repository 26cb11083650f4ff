/*
 * Reports the backend base URL, unchanged, under "backend_base_url".
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
internal class BaseUrlParam(baseUrl: String) : Param {
    override val name: String = "backend_base_url"
    override val value: String = baseUrl
}
