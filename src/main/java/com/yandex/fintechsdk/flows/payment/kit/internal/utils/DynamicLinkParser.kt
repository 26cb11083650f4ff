package com.yandex.fintechsdk.flows.payment.kit.internal.utils

import android.net.Uri

internal object DynamicLinkParser {

    /**
     * Query parameters of the link, by name. A repeated name keeps its last value; a link that
     * does not parse gives an empty map.
     */
    fun parse(url: String): Map<String, Any> {
        val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return emptyMap()
        if (uri.isOpaque) return emptyMap()
        return uri.queryParameterNames.associateWith { name ->
            uri.getQueryParameters(name).lastOrNull().orEmpty()
        }
    }
}
