/*
 * Reports the cached install id under "cache_install_id"; a null id is sent as "null".
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
internal class CacheInstallIdParam(installId: String?) : Param {
    override val name: String = "cache_install_id"
    override val value: String = installId.toString()
}
