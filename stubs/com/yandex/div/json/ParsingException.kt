// Stand-in for DivKit's ParsingException (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div.json

class ParsingException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
