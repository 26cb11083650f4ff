/*
 * Sealed set of inputs for the trains web-view fragment: requests to load or reload a resource,
 * page load and error reports, visited URLs, login steps and controller events wrapped for
 * forwarding. Because the interface is sealed, a `when` over it can be exhaustive, so adding a
 * case forces each such `when` to handle it.
 */
package ru.yandex.rasp.feature.verticals.trains.webview.fragment

import android.content.Context
import com.yandex.passport.api.PassportLoginResult
import ru.yandex.rasp.feature.verticals.trains.searchresult.api.domain.models.TrainsWebResource
import ru.yandex.rasp.feature.verticals.trains.webview.controller.TrainsWebViewControllerIntent

sealed interface TrainsWebViewFragmentIntent {

    data class Load(val resource: TrainsWebResource, val clearHistory: Boolean) :
        TrainsWebViewFragmentIntent

    data class SaveLastLoadedUrl(val url: String) : TrainsWebViewFragmentIntent

    data object OnPageLoaded : TrainsWebViewFragmentIntent

    data object OnError : TrainsWebViewFragmentIntent

    /**
     * Nests a controller-level intent unchanged inside the fragment's own intent type.
     */
    data class OnWebViewControllerIntent(val intent: TrainsWebViewControllerIntent) :
        TrainsWebViewFragmentIntent

    data class OnPageVisited(val url: String) : TrainsWebViewFragmentIntent

    data object OnExternalLinkNavigatingFailed : TrainsWebViewFragmentIntent

    data class GetLoginIntent(val context: Context) : TrainsWebViewFragmentIntent

    data class HandleLoginResult(
        val result: PassportLoginResult
    ) : TrainsWebViewFragmentIntent

    data object Reload : TrainsWebViewFragmentIntent
}
