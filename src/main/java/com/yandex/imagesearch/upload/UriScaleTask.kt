/*
 * Decodes an image from a Uri, bounded by maxSize on both sides, and returns it with a
 * transformation matrix for ScaleTask. The decoder reports its own orientation, and only when that
 * is 0 is the MediaStore ORIENTATION column used as a fallback. A decode IOException becomes a
 * VideoAsImageException when the Uri looks like a video; otherwise it is rethrown.
 */
package com.yandex.imagesearch.upload

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.Images.ImageColumns
import android.util.Pair
import com.yandex.alicekit.core.utils.Log
import com.yandex.images.utils.ImageUtils
import com.yandex.imagesearch.VideoAsImageException
import java.io.IOException

class UriScaleTask(
    private val context: Context, uri: Uri, listener: ScaleTask.Listener,
    requiredBoundSize: Int) : ScaleTask<Uri>(uri, listener, requiredBoundSize) {

    private val uri: Uri
        get() = input

    /**
     * Queries MediaStore for the first row's ORIENTATION. It returns 0 when there is no cursor, no
     * row, or any exception.
     */
    private val orientation: Int
        get() {
            val projection = arrayOf(ImageColumns.ORIENTATION)
            var orientation = 0
            try {
                val cursor = MediaStore.Images.Media.query(context.contentResolver, uri, projection)
                if (cursor == null) {
                    Log.w(TAG, "Orientation metadata is empty")
                    return 0
                }
                if (cursor.moveToFirst()) {
                    orientation = cursor.getInt(0)
                }
                cursor.close()
            } catch (e: Exception) {
                Log.e(TAG, "Error reading media metadata ", e)
            }

            return orientation
        }

    @Throws(IOException::class)
    override fun loadBitmap(): Pair<Bitmap, Matrix>? {
        return decodeBitmap()
    }

    @Throws(IOException::class)
    fun decodeBitmap(): Pair<Bitmap, Matrix>? {
        val pair: Pair<Bitmap, Int>
        try {
            pair = ImageUtils.decodeBitmapAndOrientation(context, uri, maxSize, maxSize)
        } catch (e: IOException) {
            // Video heuristic: a content Uri whose path contains "/video/", or any path ending in
            // .mp4, .avi or .mkv in any letter case.
            val isVideo = (ContentResolver.SCHEME_CONTENT == uri.scheme && uri.path?.contains("/video/") ?: false) ||
                uri.path?.endsWith(".mp4", true) ?: false ||
                uri.path?.endsWith(".avi", true) ?: false || uri.path?.endsWith(".mkv", true) ?: false
            if (isVideo) {
                throw VideoAsImageException("video instead of image $uri")
            }
            throw e
        }

        val originalOrientation: Int? = pair.second
        var additionalOrientation = 0
        // MediaStore is consulted only when the decoder reported 0. For example, a decoded 90
        // keeps the additional value at 0, so no rotation is added on top of it.
        if (originalOrientation == 0) {
            additionalOrientation = orientation
        }

        return Pair(pair.first, ExifConsideredBitmapDecoder.getMatrixForOrientation(pair.second, additionalOrientation))
    }

    companion object {
        private const val TAG = "UriScaleTask"
    }
}
