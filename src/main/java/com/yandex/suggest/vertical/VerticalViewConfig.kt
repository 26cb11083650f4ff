/*
 * Wraps one vertical's view holder provider; the "default" key names the fallback entry.
 */
package com.yandex.suggest.vertical

import com.yandex.suggest.adapter.SuggestViewHolderProvider

class VerticalViewConfig internal constructor(
    val viewHolderProvider: SuggestViewHolderProvider
) {
    companion object {
        const val DEFAULT_VERTICAL_KEY = "default"
    }
}
