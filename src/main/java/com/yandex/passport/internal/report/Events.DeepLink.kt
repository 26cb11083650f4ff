package com.yandex.passport.internal.report

/**
 * Flat events of deep link handling; only Slider groups children of its own.
 */
internal object DeepLink : Event(name = "deeplink") {
    internal object OnCreate : Event(DeepLink, "on_create")
    internal object AccountSelectionStarted : Event(DeepLink, "account_selection_started")
    internal object AccountSelectionCancelled : Event(DeepLink, "account_selection_cancelled")
    internal object LaunchBrowser : Event(DeepLink, "launch_browser")
    internal object StartLinkHandling : Event(DeepLink, "start_link_handling")
    internal object Result : Event(DeepLink, "result")
    internal object Closed : Event(DeepLink, "closed")

    /**
     * Slider passes DeepLink as parent, and Open and Finish pass Slider, so they sit one level
     * deeper.
     */
    internal object Slider : Event(DeepLink, "slider") {
        internal object Open : Event(Slider, "open")
        internal object Finish : Event(Slider, "finish")
    }
}
