/*
 * Groups two UrlTemplate values, one per request kind, in one config.
 */
package com.yandex.passport.data.models

data class UrlTemplateConfig(
    val updateTokenWithMasterUrl: UrlTemplate,
    val switchMemberUrl: UrlTemplate,
)
