/*
 * Factory that ignores the URL converter and returns a new no-position strategy on each call.
 */
package com.yandex.suggest.composite.swyt.position

import com.yandex.suggest.UrlConverter

class NoPositionSwytSuggestPositionStrategyFactory : SwytSuggestPositionStrategyFactory {
    override fun create(urlConverter: UrlConverter) = NoPositionSwytSuggestPositionStrategy()
}
