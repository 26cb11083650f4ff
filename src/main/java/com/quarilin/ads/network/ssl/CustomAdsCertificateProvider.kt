/*
 * Builds on the base provider's certificate list by appending the given certificates after the
 * ones it already supplies.
 */
package com.quarilin.ads.network.ssl

import android.content.Context

import com.yandex.mobile.ads.impl.BaseCertificateProvider

class CustomAdsCertificateProvider(
    context: Context,
    private val customCertificates: Array<ByteArray>,
) : BaseCertificateProvider(context) {
    override fun provide(): Array<ByteArray> {
        return super.provide() + customCertificates
    }
}
