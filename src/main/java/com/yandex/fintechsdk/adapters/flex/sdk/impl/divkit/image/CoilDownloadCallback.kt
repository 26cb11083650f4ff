/*
 * Bridges Coil image requests to DivKit: Coil calls this listener on the main thread, a success is
 * wrapped with the requested URI and its load origin for DivKit, and an error just signals
 * failure. Start and cancel keep the default listener behaviour.
 */
package com.yandex.fintechsdk.adapters.flex.sdk.impl.divkit.image

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.annotation.MainThread
import coil.decode.DataSource
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.yandex.div.core.images.BitmapSource
import com.yandex.div.core.images.CachedBitmap
import com.yandex.div.core.images.DivImageDownloadCallback

internal class CoilDownloadCallback(
    private val imageUri: Uri,
    private val callback: DivImageDownloadCallback
) : ImageRequest.Listener {

    private fun toBitmapSource(dataSource: DataSource): BitmapSource {
        return when (dataSource) {
            // Both memory origins collapse into DivKit's single memory source; the when needs no
            // else branch.
            DataSource.MEMORY_CACHE, DataSource.MEMORY -> BitmapSource.MEMORY
            DataSource.DISK -> BitmapSource.DISK
            DataSource.NETWORK -> BitmapSource.NETWORK
        }
    }

    @MainThread
    override fun onCancel(request: ImageRequest) {
        super.onCancel(request)
    }

    @MainThread
    override fun onError(request: ImageRequest, result: ErrorResult) {
        callback.onError()
    }

    @MainThread
    override fun onStart(request: ImageRequest) {
        super.onStart(request)
    }

    @MainThread
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        // Precondition: the result drawable must be a BitmapDrawable, otherwise the cast throws.
        callback.onSuccess(CachedBitmap(
            (result.drawable as BitmapDrawable).bitmap,
            imageUri,
            toBitmapSource(result.dataSource)
        ))
    }
}
