/*
 * Glide target that ignores both the delivered resource and load clearing, so a request into it
 * runs the load but shows nothing.
 */
package com.yandex.payment.divkit

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class NoopTarget<T> : CustomTarget<T>() {
    override fun onResourceReady(resource: T & Any, transition: Transition<in T>?) {
        // Do nothing
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Do nothing
    }
}
