// Stand-in for the ads SDK's in-stream internals, which can't be had here: every ad has no breaks.
package com.yandex.mobile.ads.impl

import android.content.Context
import com.yandex.mobile.ads.instream.InstreamAd
import com.yandex.mobile.ads.instream.InstreamAdBreakQueue

/** The video ad behind an InstreamAd. */
class yn(val instreamAd: InstreamAd)

/** Turns an InstreamAd into its video ad. */
object fo {
    @JvmStatic
    fun a(instreamAd: InstreamAd): yn = yn(instreamAd)
}

/** Break position filter. */
class z90

/** Creates the ad breaks of a video ad that pass a filter. */
class se0<T>(private val context: Context, private val videoAd: yn) {
    fun a(filter: z90, extra: Any?): List<T> = emptyList()
}

/** A queue over a list of ad breaks. */
class ew1<T>(breaks: List<T>) : InstreamAdBreakQueue<T> {
    private val queue = ArrayDeque(breaks)

    override fun poll(): T? = queue.removeFirstOrNull()

    override fun getCount(): Int = queue.size
}
