/*
 * Wraps a ringer with audio focus handling. start requests transient focus and raises the stream
 * to its maximum volume before starting the ringer. stop halts the ringer, then restores the
 * stream volume and abandons focus. On Oreo and later a built focus request is used, otherwise the
 * listener-based legacy calls. Any focus change other than a gain calls stop.
 */
package ru.yandex.rasp.media

import android.media.AudioFocusRequest
import android.media.AudioManager

import ru.yandex.rasp.util.PlatformUtils

class MediaManager(
    private val audioManager: AudioManager?,
    private val ringer: IRinger,
    private val streamType: Int,
) {

    /**
     * Read once at construction, so each stop restores the volume from before the manager existed,
     * not from before the last start; null when there is no audio manager.
     */
    private val originalVolume = audioManager?.getStreamVolume(streamType)
    private var started = false

    private val focusListener by lazy { createFocusListener() }

    private val focusRequest by lazy {
        // Null below Oreo, so both requestFocus and abandonFocus take the legacy listener path
        // there.
        if (PlatformUtils.isOreoOrHigher()) createFocusRequest() else null
    }

    private fun abandonFocus() {
        originalVolume?.let { audioManager?.setStreamVolume(streamType, it, 0) }

        if (PlatformUtils.isOreoOrHigher() && focusRequest != null)
            audioManager?.abandonAudioFocusRequest(focusRequest!!)
        else
            audioManager?.abandonAudioFocus(focusListener)
    }

    private fun createFocusListener() = AudioManager.OnAudioFocusChangeListener {
        handleFocusChange(it)
    }

    private fun handleFocusChange(focusChange: Int) {
        // Transient losses and ducking requests also stop the ringer, not only a permanent loss.
        if (focusChange != AudioManager.AUDIOFOCUS_GAIN) stop()
    }

    private fun createFocusRequest() =
        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setOnAudioFocusChangeListener(focusListener)
            .build()

    private fun requestFocus() {
        if (PlatformUtils.isOreoOrHigher() && focusRequest != null)
            audioManager?.requestAudioFocus(focusRequest!!)
        else
            audioManager?.requestAudioFocus(
                focusListener,
                streamType,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )

        audioManager?.setStreamVolume(
            streamType,
            audioManager.getStreamMaxVolume(streamType),
            0
        )
    }

    fun start() {
        // Makes repeated start calls no-ops until stop clears the flag, so focus is requested only
        // once.
        if (started) return
        started = true
        requestFocus()
        ringer.start()
    }

    fun stop() {
        started = false
        ringer.stop()
        abandonFocus()
    }
}
