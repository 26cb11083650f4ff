package com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.redirect.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields missing from the answer read as empty; chrome_tab_enabled stays null when absent.
 */
@Serializable
internal data class GetRedirectionConfigResponseDto(
    @SerialName("chrome_tab_enabled")
    val chromeTabEnabled: Boolean? = null,
    @SerialName("host_apps")
    val hostApps: List<HostAppDto> = emptyList(),
    @SerialName("required_feature_flags")
    val requiredFeatureFlags: List<String> = emptyList(),
)

/**
 * The strategy comes as raw text and is parsed by the requester, so an unknown value does not
 * fail the whole answer.
 */
@Serializable
internal data class HostAppDto(
    val fingerprints: List<String> = emptyList(),
    @SerialName("min_am_version_for_redirect")
    val minAmVersionForRedirect: Int = 0,
    @SerialName("min_pay_sdk_version_for_redirect")
    val minPaySdkVersionForRedirect: Int = 0,
    @SerialName("package_name")
    val packageName: String,
    @SerialName("redirection_strategy")
    val redirectionStrategy: String = "",
)
