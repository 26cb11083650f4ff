package flex.engine.event.tracker.documentEvents

import flex.engine.event.tracker.Event
import flex.loader.DocumentFetchResult

/**
 * These events are used for tracking of a document.
 */
public sealed class DocumentEvent : Event() {

    /**
     * When a document is restored from background.
     */
    public data object OnForeground : DocumentEvent()

    /**
     * When a document going to background.
     */
    public data object OnBackground : DocumentEvent()

    /**
     * When a document disappears from a screen.
     */
    public data object OnDisappear : DocumentEvent()

    /**
     * When a document appears on a screen.
     */
    public data object OnAppear : DocumentEvent()

    /**
     * When a rendering of a document has been started.
     */
    public data class RenderingStarted(private val document: DocumentFetchResult) : DocumentEvent()

    /**
     * When a rendering of a document has been finished.
     */
    public data class RenderingFinished(private val document: DocumentFetchResult) : DocumentEvent()

    /**
     * When a stable connection is restored.
     */
    public data object OnStableConnectionRestored : DocumentEvent()

    /**
     * Contains scroll events.
     */
    public sealed class ScrollEvent : DocumentEvent() {

        /**
         * When a list has been scrolled.
         */
        public data class OnScrolled(
            private val verticalOffset: Int,
            private val horizontalOffset: Int,
            private val dx: Int,
            private val dy: Int
        ) : ScrollEvent()

        /**
         * When a scroll state has been changed.
         */
        public data class OnScrollStateChanged(private val newState: Int) : ScrollEvent()
    }
}
