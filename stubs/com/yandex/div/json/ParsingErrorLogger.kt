// Stand-in for DivKit's ParsingErrorLogger (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div.json

import android.util.Log

fun interface ParsingErrorLogger {
    fun logError(e: Exception)

    companion object {
        @JvmField
        val LOG = ParsingErrorLogger { e -> Log.w("DivParsing", e.message, e) }

        @JvmField
        val ASSERT = ParsingErrorLogger { e -> throw e }
    }
}
