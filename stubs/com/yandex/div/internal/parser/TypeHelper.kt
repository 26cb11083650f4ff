// Stand-in for DivKit's parser type helpers (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div.internal.parser

fun interface TypeHelper<T> {
    fun isTypeValid(value: Any): Boolean
}

@JvmField
val TYPE_HELPER_STRING: TypeHelper<String> = TypeHelper { it is String }
