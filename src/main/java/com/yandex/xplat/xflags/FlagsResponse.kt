/*
 * Holds parsed flag configurations together with response-level logs.
 */
package com.yandex.xplat.xflags

open class FlagsResponse(
    val configurations: List<FlagsConfiguration>,
    val logs: Map<String, Any>
)
