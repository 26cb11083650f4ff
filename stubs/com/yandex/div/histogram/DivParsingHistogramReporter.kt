// Stand-in for DivKit's DivParsingHistogramReporter (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div.histogram

import android.os.SystemClock
import org.json.JSONObject

class DivParsingHistogramReporter {
    var lastParsingMillis: Long = 0
        private set

    fun <T> measureDataParsing(json: JSONObject, componentName: String?, parse: () -> T): T {
        val start = SystemClock.uptimeMillis()
        try {
            return parse()
        } finally {
            lastParsingMillis = SystemClock.uptimeMillis() - start
        }
    }
}
