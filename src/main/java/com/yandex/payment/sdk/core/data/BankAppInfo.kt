/*
 * Describes a bank app in two sealed forms that share the same base fields. DeviceInfo also holds
 * a ResolveInfo, the type PackageManager returns when resolving intents, and ServerInfo also holds
 * an icon Uri. Neither form overrides equals, so instances compare by identity.
 */
package com.yandex.payment.sdk.core.data

import android.content.pm.ResolveInfo
import android.net.Uri

internal sealed class BankAppInfo(
    val name: String,
    val scheme: String,
    val webClientUrl: String,
    val isWebClientActive: Boolean,
    val sbpTokenBindingSupported: Boolean,
    val urlTemplate: String,
) {
    /**
     * The constructor order differs from the base: resolveInfo sits between scheme and
     * webClientUrl, and urlTemplate comes before sbpTokenBindingSupported. The named arguments
     * keep each value mapped to the right base field.
     */
    class DeviceInfo(
        name: String,
        scheme: String,
        val resolveInfo: ResolveInfo,
        webClientUrl: String,
        isWebClientActive: Boolean,
        urlTemplate: String,
        sbpTokenBindingSupported: Boolean,
    ): BankAppInfo(
        name = name,
        scheme = scheme,
        webClientUrl = webClientUrl,
        isWebClientActive = isWebClientActive,
        sbpTokenBindingSupported = sbpTokenBindingSupported,
        urlTemplate = urlTemplate
    )

    /**
     * Mirrors DeviceInfo's parameter order, with iconUri in the resolveInfo slot, and passes the
     * shared fields to the base by name.
     */
    class ServerInfo(
        name: String,
        scheme: String,
        val iconUri: Uri,
        webClientUrl: String,
        isWebClientActive: Boolean,
        urlTemplate: String,
        sbpTokenBindingSupported: Boolean,
    ): BankAppInfo(
        name = name,
        scheme = scheme,
        webClientUrl = webClientUrl,
        isWebClientActive = isWebClientActive,
        sbpTokenBindingSupported = sbpTokenBindingSupported,
        urlTemplate = urlTemplate
    )
}
