/*
 * Supplies four Int resource ids: title, subtitle, link and button.
 */
package com.yandex.payment.common.license

interface LicenseResIdProvider {

    val titleResId: Int

    val subtitleResId: Int

    val linkResId: Int

    val buttonResId: Int
}
