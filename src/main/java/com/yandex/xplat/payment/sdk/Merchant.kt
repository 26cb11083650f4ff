/*
 * Holds a public service token and a private, unexposed localized name.
 */
package com.yandex.xplat.payment.sdk

public class Merchant(
    serviceToken: String,
    localizedName: String,
) {
    public val serviceToken: String = serviceToken
    private val localizedName: String = localizedName
}
