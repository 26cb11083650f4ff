package com.yandex.imagesearch

import com.yandex.images.ImagesParams

/**
 * The image engine of the search screen: pictures stay in memory only and are not logged.
 */
object ImageEngineParams : ImagesParams {

    override fun isDiskCacheEnabled() = false

    override fun isLoggingEnabled() = false

    override fun isMemoryCacheEnabled() = true
}
