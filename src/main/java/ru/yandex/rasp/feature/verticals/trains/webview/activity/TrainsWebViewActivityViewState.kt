/*
 * Holds the activity screen state, which starts as LOADING by default.
 */
package ru.yandex.rasp.feature.verticals.trains.webview.activity

public data class TrainsWebViewActivityViewState(
    val currentState: CurrentState = CurrentState.LOADING,
) {

    public enum class CurrentState {
        LOADING,
        CONTENT,
        ERROR
    }

}
