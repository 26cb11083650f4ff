package com.yandex.passport.internal.config.template

import kotlinx.serialization.Serializable

/**
 * The URL templates the config request last gave, as they are kept on disk: each template as
 * its path segments and query parameter names.
 */
@Serializable
data class UrlTemplateConfigCacheV1(
    val updateTokenWithMasterUrl: UrlTemplateCache,
    val switchMemberUrl: UrlTemplateCache,
) {

    @Serializable
    data class UrlTemplateCache(
        val path: List<String>,
        val query: List<String>,
    )
}
