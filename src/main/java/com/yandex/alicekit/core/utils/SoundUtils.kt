/*
 * Plays the shutter click only when the music stream is relatively louder than the ring stream,
 * with each stream's volume taken as a fraction of its maximum.
 */
package com.yandex.alicekit.core.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaActionSound
import androidx.annotation.MainThread

object SoundUtils {
    /**
     * Built on first use and reused afterwards.
     */
    private val clickSound by lazy { MediaActionSound() }

    @JvmStatic
    @MainThread
    fun playClickSound(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val musVolumeFactor =
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() /
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val clickVolumeFactor =
            audioManager.getStreamVolume(AudioManager.STREAM_RING).toFloat() /
                audioManager.getStreamMaxVolume(AudioManager.STREAM_RING)
        // For example, music at 10/15 (0.67) over ring at 3/7 (0.43) plays the click, while equal
        // fractions stay silent.
        if (musVolumeFactor > clickVolumeFactor) {
            val sound = clickSound
            sound.play(MediaActionSound.SHUTTER_CLICK)
        }
    }
}
