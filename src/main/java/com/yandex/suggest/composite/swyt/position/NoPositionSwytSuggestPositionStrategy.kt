/*
 * Position strategy that never places the suggest: every query and result yields -1.
 */
package com.yandex.suggest.composite.swyt.position

import com.yandex.suggest.composite.SuggestsSourceResult

class NoPositionSwytSuggestPositionStrategy : SwytSuggestPositionStrategy {
    override fun getPosition(query: String?, originResult: SuggestsSourceResult): Int = -1
}
