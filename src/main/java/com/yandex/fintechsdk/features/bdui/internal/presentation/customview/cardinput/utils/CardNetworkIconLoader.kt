/*
 * Shows a card network icon, loaded by URL, in an ImageView through the Coil image loader. If
 * there is no icon, it shows a fallback drawable or hides the view. For each showIcon call, a null
 * or blank URL shows the fallback at once. A request equal to the last one finished on that view,
 * with no job running, just shows the view again. Any other request cancels the view's job and
 * starts a new load. Two weak maps keyed by view are shared by every caller of this singleton.
 * Outcomes are reported to analytics only when the context has both analytics and a bin wrapper.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.utils

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.core.view.isGone
import androidx.core.view.isVisible

import coil.Coil
import coil.request.Disposable
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Size

import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.analytics.DynamicBinEventWrapper
import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.analytics.DynamicBinInfoAnalyticsErrorType
import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.analytics.DynamicBinInfoEvent
import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.analytics.reportDynamicBinInfoEvent

import java.util.WeakHashMap

/**
 * Single responsibility class for async loading and caching card network icons
 * by url.
 */
internal object CardNetworkIconLoader {

    /**
     * Load in progress for each view. The entry is set right after a load is queued. It is removed
     * on success, on error, on an empty URL, or when a new load replaces it.
     */
    private val runningJobs = WeakHashMap<ImageView, Disposable>()
    /**
     * Last request for each view. If it equals the next request and no job is running, that icon
     * is already shown. The entry is removed on a load error so the same request is tried again.
     */
    private val lastRequests = WeakHashMap<ImageView, IconRequest>()

    fun showIcon(
        context: IconLoadContext,
        request: IconRequest
    ) {
        val lastRequest = lastRequests[context.imageView]

        val runningJob = runningJobs[context.imageView]

        // skip for empty url
        if (handleEmptyUrl(context, runningJob, request)) return

        // This is stored before the cache check. So inside tryRestoreCached the map already holds
        // the new request, while lastRequest still holds the previous call's request.
        lastRequests[context.imageView] = request

        if (tryRestoreCached(context, lastRequest, request, runningJob)) return

        startIconLoad(context, request)
    }

    private fun handleEmptyUrl(
        context: IconLoadContext,
        runningJob: Disposable?,
        request: IconRequest
    ): Boolean {
        // Null, empty and whitespace-only URLs all end up here. For example, IconRequest(" ", 0)
        // hides the view.
        if (!request.iconUrl.isNullOrBlank()) return false

        // Disposing the old load stops it from later drawing an outdated icon over the fallback.
        runningJob?.dispose()
        runningJobs.remove(context.imageView)

        // Storing the empty request means a later real URL will not match it, so that URL is
        // loaded rather than treated as cached.
        lastRequests[context.imageView] = request
        showFallback(request.fallbackRes, context.imageView)

        return true
    }

    private fun tryRestoreCached(
        context: IconLoadContext,
        lastRequest: IconRequest?,
        request: IconRequest,
        runningJob: Disposable?
    ): Boolean {
        // The map now holds the new request, so this compares the previous request with the new
        // one as data classes: same URL and same fallback. If a job for the same request is still
        // running, the check fails and the load starts over.
        val isAlreadyLoaded = lastRequest == lastRequests[context.imageView] && runningJob == null
        if (!isAlreadyLoaded) return false

        context.imageView.isVisible = true

        // Reported with wasCached true and the current time. The size comes from whatever bitmap
        // the view already shows.
        reportIconLoadSuccess(
            context = context,
            request = request,
            startTime = System.currentTimeMillis(),
            wasCached = true
        )
        return true
    }

    private fun startIconLoad(
        context: IconLoadContext,
        request: IconRequest
    ) {
        cancelRunningJob(context.imageView)
        // Shows the fallback, or hides the view, while the new icon loads, so the previous icon
        // does not stay on screen.
        showFallback(request.fallbackRes, context.imageView)

        val startTime = System.currentTimeMillis()
        reportIconLoadStarted(context, request)
        enqueueIconLoad(context, request, startTime)
    }

    private fun enqueueIconLoad(
        context: IconLoadContext,
        request: IconRequest,
        startTime: Long
    ) {
        val url = request.iconUrl
        val imageView = context.imageView

        val loader = Coil.imageLoader(imageView.context)

        val requestBuilder = ImageRequest.Builder(imageView.context)
            .h(url)
            .target(imageView)
            .apply {
                g(true)
                size(Size.ORIGINAL)
                // Resource 0 means there is no fallback, so these calls are made only with a real
                // drawable id.
                if (request.fallbackRes != 0) {
                    k(request.fallbackRes)
                    l(request.fallbackRes)
                }

                listener(
                    object : ImageRequest.Listener {

                        override fun onStart(imageRequest: ImageRequest) = Unit

                        override fun onSuccess(imageRequest: ImageRequest, result: SuccessResult) {
                            // Success makes the view visible even if showFallback had hidden it.
                            // It also clears the job and records this request as loaded for the
                            // cache check.
                            context.imageView.isVisible = true
                            runningJobs.remove(context.imageView)
                            lastRequests[context.imageView] = request
                            reportIconLoadSuccess(
                                context = context,
                                request = request,
                                startTime = startTime,
                                wasCached = false
                            )
                        }

                        override fun onCancel(imageRequest: ImageRequest) = Unit

                        // A failure puts the fallback back, drops the job and forgets the last
                        // request. The next identical showIcon call therefore loads again.
                        override fun onError(imageRequest: ImageRequest, result: ErrorResult) {
                            showFallback(request.fallbackRes, context.imageView)
                            runningJobs.remove(context.imageView)
                            lastRequests.remove(context.imageView)
                            reportIconLoadFailed(
                                context = context,
                                error = result.throwable,
                                request = request,
                                startTime = startTime,
                                willFallback = request.fallbackRes != 0
                            )
                        }
                    }
                )
            }
            .build()

        val job = loader.enqueue(requestBuilder)
        runningJobs[context.imageView] = job
    }

    private fun cancelRunningJob(imageView: ImageView) {
        val existing = runningJobs.remove(imageView)
        existing?.dispose()
    }

    /**
     * Resource 0 means none: the drawable is cleared and the view becomes GONE. Otherwise the
     * resource is shown and the view made visible.
     */
    private fun showFallback(@DrawableRes fallbackRes: Int, imageView: ImageView) {
        if (fallbackRes == 0) {
            imageView.setImageDrawable(null)
            imageView.isGone = true
        } else {
            imageView.setImageResource(fallbackRes)
            imageView.isVisible = true
        }
    }

    /**
     * Byte count of the bitmap now shown, for analytics. It is null for any other kind of drawable
     * or for an empty view.
     */
    private fun loadedBitmapSize(imageView: ImageView): Int? {
        val drawable = imageView.drawable
        return if (drawable is BitmapDrawable) {
            drawable.bitmap.byteCount
        } else {
            null
        }
    }

    private fun reportIconLoadStarted(
        context: IconLoadContext,
        request: IconRequest
    ) {
        // Nothing is reported unless analytics, the bin wrapper and the URL are all present. By
        // this point the URL is non-blank, because empty URLs return earlier.
        val analytics = context.analytics ?: return
        val binWrapper = context.binWrapper ?: return
        val url = request.iconUrl ?: return

        analytics.reportDynamicBinInfoEvent(
            event = DynamicBinInfoEvent.IconLoadStarted(
                binWrapper = binWrapper,
                url = url,
                isDebounced = false
            ),
            isEnabled = context.isDynamicBinEnabled
        )
    }

    private fun reportIconLoadSuccess(
        context: IconLoadContext,
        request: IconRequest,
        startTime: Long,
        wasCached: Boolean
    ) {
        val analytics = context.analytics ?: return
        val binWrapper = context.binWrapper ?: return
        val sizeBytes = loadedBitmapSize(context.imageView)
        val url = request.iconUrl ?: return

        analytics.reportDynamicBinInfoEvent(
            event = DynamicBinInfoEvent.IconLoadSuccess(
                binWrapper = binWrapper,
                url = url,
                iconSizeBytes = sizeBytes,
                loadTime = startTime,
                wasCached = wasCached
            ),
            isEnabled = context.isDynamicBinEnabled
        )
    }

    private fun reportIconLoadFailed(
        context: IconLoadContext,
        error: Throwable?,
        request: IconRequest,
        startTime: Long,
        willFallback: Boolean
    ) {
        val analytics = context.analytics ?: return
        val binWrapper = context.binWrapper ?: return
        val url = request.iconUrl ?: return

        // Every failure is reported as a network error, whatever the throwable was. A fixed
        // message is used when the throwable has none. willFallback is true for any non-zero
        // resource.
        analytics.reportDynamicBinInfoEvent(
            event = DynamicBinInfoEvent.IconLoadFailed(
                binWrapper = binWrapper,
                errorMessage = error?.message ?: "icon_load_failed",
                errorType = DynamicBinInfoAnalyticsErrorType.NETWORK_ERROR,
                url = url,
                loadTime = startTime,
                willFallback = willFallback
            ),
            isEnabled = context.isDynamicBinEnabled
        )
    }

    /**
     * Compared by value in tryRestoreCached, so two requests with the same URL and fallback count
     * as the same icon.
     */
    data class IconRequest(
        val iconUrl: String?,
        @DrawableRes val fallbackRes: Int
    )

    /**
     * Holds details for load request such as
     * [imageView] for loading and optional params for proceed analytics.
     */
    data class IconLoadContext(
        val analytics: Analytics?,
        val binWrapper: DynamicBinEventWrapper?,
        val imageView: ImageView,
        val isDynamicBinEnabled: Boolean,
        val trackedIconUrl: String?
    )
}
