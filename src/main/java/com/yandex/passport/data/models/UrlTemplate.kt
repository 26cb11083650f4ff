/*
 * Holds a URL template split into lists of path and query strings.
 */
package com.yandex.passport.data.models

data class UrlTemplate(
    val path: List<String>,
    val query: List<String>,
)
