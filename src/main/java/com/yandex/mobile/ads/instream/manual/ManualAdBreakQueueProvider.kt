/*
 * Builds an instream ad break queue of ManualAdBreak items for one InstreamAd on the main thread.
 * The constructor prepares its helpers once, and each getQueue call wraps a newly computed result
 * in a new object.
 */
package com.yandex.mobile.ads.instream.manual

import android.content.Context
import androidx.annotation.MainThread
import com.yandex.mobile.ads.impl.ew1
import com.yandex.mobile.ads.impl.fo
import com.yandex.mobile.ads.impl.se0
import com.yandex.mobile.ads.impl.yn
import com.yandex.mobile.ads.impl.z90
import com.yandex.mobile.ads.instream.InstreamAd
import com.yandex.mobile.ads.instream.InstreamAdBreakQueue

@MainThread
class ManualAdBreakQueueProvider(
    context: Context,
    instreamAd: InstreamAd
) {

    private val a: se0<ManualAdBreak>
    private val b: z90

    init {
        val videoAd: yn = fo.a(instreamAd)
        a = se0(context, videoAd)
        b = z90()
    }

    fun getQueue(): InstreamAdBreakQueue<ManualAdBreak> {
        // Each call passes the helper created in init and a null second argument, and returns a
        // fresh wrapper rather than a cached queue.
        return ew1(a.a(b, null))
    }
}
