/*
 * Read-only settings a ringer consults when it starts: sound source, vibration and volume
 * behaviour.
 */
package ru.yandex.rasp.media

import android.net.Uri

interface IRingerConfig {

    val ringtoneUri: Uri?

    val isVibrationEnabled: Boolean

    val isIncreasingSoundEnabled: Boolean

    val volume: Float

}
