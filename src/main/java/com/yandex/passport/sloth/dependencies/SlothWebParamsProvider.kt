/*
 * Suspending providers of two maps of web parameters whose values may be null.
 */
package com.yandex.passport.sloth.dependencies

interface SlothWebParamsProvider {
    suspend fun getWebParams(): Map<String, String?>
    suspend fun getExtraWebParams(): Map<String, String?>
}
