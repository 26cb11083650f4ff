// Stand-in for DivKit's DivKit entry point (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div.core

import com.yandex.div.histogram.DivParsingHistogramReporter

class DivKit private constructor() {
    val parsingHistogramReporter = DivParsingHistogramReporter()

    companion object {
        private val shared by lazy { DivKit() }

        /**
         * The version this stand-in reports where DivKit's own version is sent to the backend.
         */
        @JvmStatic
        val version: String = "stand-in"

        @JvmStatic
        fun getInstance(): DivKit = shared
    }
}
