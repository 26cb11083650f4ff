/*
 * Wraps an optional Float font scale, and the shared DEFAULT instance holds null as its value.
 */
package com.yandex.fintechsdk.core.bdui.api.fontscale

class FontScaleOverride(val value: Float?) {

    companion object {
        val DEFAULT = FontScaleOverride(null)
    }
}
