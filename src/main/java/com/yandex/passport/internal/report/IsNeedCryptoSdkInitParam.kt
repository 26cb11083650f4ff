/*
 * Report parameter carrying whether crypto SDK init is needed, as text.
 */
package com.yandex.passport.internal.report

internal class IsNeedCryptoSdkInitParam(value: Boolean) : Param {
    override val name: String = "is_need_crypto_sdk_init"
    override val value: String = value.toString()
}
