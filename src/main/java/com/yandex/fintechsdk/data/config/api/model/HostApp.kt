/*
 * One host app entry: its package, fingerprints, the minimum versions that allow a redirect, and
 * its redirection strategy.
 */
package com.yandex.fintechsdk.data.config.api.model

internal data class HostApp(
    val fingerprints: List<String>,
    val minAmVersionForRedirect: Int,
    val minPaySdkVersionForRedirect: Int,
    val packageName: String,
    val redirectionStrategy: com.yandex.fintechsdk.data.config.api.model.RedirectionStrategy,
)
