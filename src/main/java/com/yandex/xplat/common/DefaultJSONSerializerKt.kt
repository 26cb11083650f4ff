/*
 * True when trimmed text starts with {, e.g. "  {}"; this chooses the parse adapter.
 */
@file:JvmName("DefaultJSONSerializerKt")

package com.yandex.xplat.common

val String.isJsonObject: Boolean
    get() {
        return this.trim().startsWith("{")
    }
