// Stand-in for DivKit's ParsingEnvironment (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div.json

interface ParsingEnvironment {
    val logger: ParsingErrorLogger
}
