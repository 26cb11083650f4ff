package com.yandex.fintechsdk.adapters.divkit.sdk.impl.internal.image

import android.graphics.drawable.BitmapDrawable
import android.net.Uri

import coil.decode.DataSource
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

import com.yandex.div.core.images.BitmapSource
import com.yandex.div.core.images.CachedBitmap
import com.yandex.div.core.images.DivImageDownloadCallback

/**
 * Bridge between Coil image loading and DivKit's image download callback system.
 * Converts Coil's load results into DivKit's [CachedBitmap] format.
 *
 * @property callback The DivKit callback to notify of download results.
 * @property imageUri The URI of the image being loaded.
 */
internal class CoilDownloadCallback(
    private val callback: DivImageDownloadCallback,
    private val imageUri: Uri
) : ImageRequest.Listener {

    /**
     * Maps Coil's [DataSource] to DivKit's [BitmapSource].
     */
    private fun DataSource.toBitmapSource(): BitmapSource {
        // The when must cover every DataSource entry. Both memory variants report as
        // BitmapSource.MEMORY.
        return when (this) {
            DataSource.MEMORY_CACHE -> BitmapSource.MEMORY
            DataSource.MEMORY -> BitmapSource.MEMORY
            DataSource.DISK -> BitmapSource.DISK
            DataSource.NETWORK -> BitmapSource.NETWORK
        }
    }

    /**
     * Called when image loading fails.
     * Notifies callback of error state.
     */
    override fun onError(request: ImageRequest, result: ErrorResult) {
        // Only the failure itself is passed on; the ErrorResult details are dropped.
        callback.onError()
    }

    /**
     * Called on successful image load.
     * Extracts bitmap from result and notifies callback with [CachedBitmap].
     */
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        // Only BitmapDrawable results are handled. Any other drawable type throws
        // ClassCastException here.
        val drawable = result.drawable as BitmapDrawable
        val bitmap = drawable.bitmap

        val source = result.dataSource.toBitmapSource()
        callback.onSuccess(
            CachedBitmap(
                bitmap,
                imageUri,
                source
            )
        )
    }
}
