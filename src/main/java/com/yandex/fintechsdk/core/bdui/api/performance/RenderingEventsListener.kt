package com.yandex.fintechsdk.core.bdui.api.performance

/**
 * Interface for handling rendering performance events.
 */
interface RenderingEventsListener {
    /**
     * Event triggered when a rendering duration is reported.
     *
     * @param durationMs Rendering duration in milliseconds.
     * @param screenPath Path of the screen.
     */
    fun onRendered(durationMs: Long, screenPath: String)

    /**
     * Event triggered when a rendering duration is reported along with content size.
     *
     * @param durationMs Rendering duration in milliseconds.
     * @param screenPath Path of the screen.
     * @param sizeBytes Content size in bytes.
     */
    fun onRenderedWithSize(durationMs: Long, screenPath: String, sizeBytes: Long)
}
