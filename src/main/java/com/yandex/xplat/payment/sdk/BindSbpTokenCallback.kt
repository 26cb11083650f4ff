/*
 * Receives the redirect URL and purchase token during SBP token binding.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.Uri

interface BindSbpTokenCallback {
    fun onBindingRedirect(redirectUrl: Uri, purchaseToken: String)
}
