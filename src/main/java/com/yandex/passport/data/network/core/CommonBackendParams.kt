/*
 * Supplies shared request parameters as pairs of name and nullable value.
 */
package com.yandex.passport.data.network.core

interface CommonBackendParams {
    fun getParams(): List<Pair<String, String?>>
}
