/*
 * Combines form and web view state; the defaults give a fresh form and an Empty page.
 */
package ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model

data class TrainsTripSearchViewState(
    val searchFormState: SearchFormState = SearchFormState(),
    val webViewState: WebViewState = WebViewState.Empty
)
