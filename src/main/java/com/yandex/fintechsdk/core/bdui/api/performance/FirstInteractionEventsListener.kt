package com.yandex.fintechsdk.core.bdui.api.performance

/**
 * Interface for handling first interaction events.
 */
interface FirstInteractionEventsListener {
    /**
     * Event triggered when the first interaction with the screen takes place.
     *
     * @param screenPath Path of the screen.
     */
    fun onFirstInteraction(screenPath: String)
}
