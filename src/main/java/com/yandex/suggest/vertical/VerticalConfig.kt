/*
 * Wraps one vertical's source builder; providers fall back to the "default"-keyed config.
 */
package com.yandex.suggest.vertical

import com.yandex.suggest.composite.SuggestsSourceBuilder

class VerticalConfig internal constructor(
    val sourceBuilder: SuggestsSourceBuilder
) {
    companion object {
        const val DEFAULT_VERTICAL_KEY = "default"
    }
}
