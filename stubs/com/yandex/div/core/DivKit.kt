// Stand-in for DivKit's DivKit entry point (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div.core

import com.yandex.div.histogram.DivParsingHistogramReporter

class DivKit private constructor() {
    val parsingHistogramReporter = DivParsingHistogramReporter()

    companion object {
        private val shared by lazy { DivKit() }

        @JvmStatic
        fun getInstance(): DivKit = shared
    }
}
