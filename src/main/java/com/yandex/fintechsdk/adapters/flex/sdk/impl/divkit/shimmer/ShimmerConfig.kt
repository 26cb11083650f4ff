/*
 * Serializable shimmer settings; both fields are optional and default to null.
 */
package com.yandex.fintechsdk.adapters.flex.sdk.impl.divkit.shimmer

import kotlinx.serialization.Serializable

@Serializable
public data class ShimmerConfig(
    val duration: Int? = null,
    val color: Themes? = null
)
