/*
 * Tracks the web view's phase: nothing yet, loading the SERP URL, page loaded, or an error tagged
 * with its reason.
 */
package ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model

sealed interface WebViewState {
    data object Empty : WebViewState
    data object LoadingSerpUrl : WebViewState
    data object LoadedWebPage : WebViewState
    data class Error(val reason: ErrorReason) : WebViewState
}
