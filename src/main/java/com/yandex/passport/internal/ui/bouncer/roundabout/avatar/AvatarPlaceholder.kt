package com.yandex.passport.internal.ui.bouncer.roundabout.avatar

import android.content.Context
import coil.memory.MemoryCache

/**
 * The memory cache key an avatar loaded from [url] is kept under, so the picture loaded once shows
 * at once as the placeholder of the next load of the same url. Keys differ by screen density,
 * since the cropped bitmaps are made in pixels.
 */
internal fun avatarPlaceholder(context: Context, url: String): MemoryCache.Key =
    MemoryCache.Key(
        url,
        mapOf("density" to context.resources.displayMetrics.densityDpi.toString())
    )
