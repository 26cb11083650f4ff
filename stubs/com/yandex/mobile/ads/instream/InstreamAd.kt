// Stand-in for the ads SDK's in-stream video ads, which can't be had here.
package com.yandex.mobile.ads.instream

interface InstreamAd {
    fun getAdBreaks(): List<Any>
}

/**
 * Ad breaks still to be played, in order.
 */
interface InstreamAdBreakQueue<T> {
    fun poll(): T?

    fun getCount(): Int
}
