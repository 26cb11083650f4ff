/*
 * Reports a signature string under "app_signature"; CommonParamsProvider fills it from the cached
 * app signature.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
internal class AppSignatureVersionParam(override val value: String) : Param {
    override val name: String = "app_signature"
}
