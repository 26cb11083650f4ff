/*
 * Loads images through an engine built with an empty cache and a URI handler. It checks that a PNG
 * file on disk arrives as a bitmap of its own size and that a missing file ends in onError.
 * download turns the callback API into a blocking call by polling until a callback has fired or
 * five seconds have passed.
 */
package com.yandex.images

import android.graphics.Bitmap
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {

    private val context = RuntimeEnvironment.getApplication()
    private val manager = ImagesLib.createEngineBuilder(context, EmptyImageCache())
        .addHandler(SimpleUriImageHandler(context)).build().get()

    private fun download(uri: String): Pair<Bitmap?, Boolean> {
        var bitmap: Bitmap? = null
        var failed = false
        manager.load(uri).download(object : ImageDownloadCallback {
            override fun onSuccess(cachedBitmap: CachedBitmap) {
                bitmap = cachedBitmap.bitmap
            }

            override fun onError() {
                failed = true
            }
        })
        // If neither callback fires before this deadline the pair is (null, false), so the first
        // test fails on bitmap!! and the second on its assertion.
        val end = System.currentTimeMillis() + 5000
        while (bitmap == null && !failed && System.currentTimeMillis() < end) {
            // Idling the main looper lets callbacks posted to the main thread run, and the 20 ms
            // sleep gives other threads time between checks.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return bitmap to failed
    }

    @Test
    fun fileImageIsDecodedAndDelivered() {
        val file = File(context.cacheDir, "picture.png")
        file.outputStream().use {
            // PNG is lossless, so the quality argument has no effect and the file holds the full
            // 40 by 30 image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        val (bitmap, _) = download(Uri.fromFile(file).toString())

        assertEquals(40, bitmap!!.width)
        assertEquals(30, bitmap.height)
    }

    @Test
    fun missingImageReportsAnError() {
        val (bitmap, failed) = download(Uri.fromFile(File(context.cacheDir, "none.png")).toString())
        assertTrue(failed && bitmap == null)
    }
}
