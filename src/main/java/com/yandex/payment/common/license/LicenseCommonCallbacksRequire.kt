/*
 * Accepts a LicenseCallbacks instance through a single setter.
 */
package com.yandex.payment.common.license

internal interface LicenseCommonCallbacksRequire {

    fun setLicenseCallbacks(callbacks: LicenseCallbacks)
}
