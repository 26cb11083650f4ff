/*
 * Cache that stores nothing: every lookup returns null, and every write, removal and executor
 * assignment is ignored, so callers never get a cached bitmap or URI back.
 */
package com.yandex.images

import android.graphics.Bitmap
import android.net.Uri
import java.util.concurrent.ExecutorService

class EmptyImageCache : ImageCache {

    override fun getCachedBitmap(image: NetImage, useCache: Boolean): CachedBitmapImpl? {
        return null
    }

    override fun removeImage(image: NetImage) {
    }

    override fun putImageBytes(image: NetImage, imageBytes: ByteArray) {
    }

    override fun putBitmap(key: String, bitmap: Bitmap, persist: Boolean) {
    }

    override fun setExecutorService(executorService: ExecutorService) {
    }

    override fun getImageUri(image: NetImage): Uri? {
        return null
    }
}
