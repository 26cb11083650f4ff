package com.yandex.passport.internal.network.requester

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Loads the avatars and captcha pictures the SDK shows, keeping the last ones in memory.
 */
class ImageLoadingClient(private val okHttpClient: OkHttpClient) {

    private val cache = LruCache<String, Bitmap>(CACHE_SIZE)

    fun getFromCache(url: String): Bitmap? = cache.get(url)

    /**
     * Blocks while the picture downloads; call it off the main thread.
     */
    @Throws(IOException::class)
    fun load(url: String): Bitmap {
        getFromCache(url)?.let { return it }
        okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) {
                throw IOException("Image ${response.code} for $url")
            }
            val bitmap = BitmapFactory.decodeStream(body.byteStream()) ?: throw IOException("Not an image: $url")
            cache.put(url, bitmap)
            return bitmap
        }
    }

    private companion object {
        const val CACHE_SIZE = 16
    }
}
