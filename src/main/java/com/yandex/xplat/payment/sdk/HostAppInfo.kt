/*
 * Carries the host app's version and id, and either may be null.
 */
package com.yandex.xplat.payment.sdk

class HostAppInfo(
    val appVersion: String?,
    val appId: String?
)
