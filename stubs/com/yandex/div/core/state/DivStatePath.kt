// Stand-in for DivKit's DivStatePath (the maker's server-driven UI renderer), which can't be had here.
// The state of the card a div is drawn in; this stand-in draws a card's first state only.
package com.yandex.div.core.state

data class DivStatePath(val topLevelStateId: Long)
