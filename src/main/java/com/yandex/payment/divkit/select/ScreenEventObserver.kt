/*
 * Suspends while it collects the view model's uiEvents, handing each one to a ScreenEventCollector
 * bound to this fragment.
 */
package com.yandex.payment.divkit.select

internal suspend fun DKSelectFragment.observeScreenEvents() {
    viewModel.uiEvents.collect(
        ScreenEventCollector(fragment = this)
    )
}
