/*
 * Holds one detection outcome: a status, plus optional card number, its location rectangle, the
 * image and the box rotation.
 */
package ru.yandex.rasp.ui.travelCards.recognition

import android.graphics.Bitmap
import android.graphics.Rect
import kotlin.annotation.AnnotationRetention

data class DetectorResult(
    @DetectorStatus val status: Int,
    val cardNumber: String? = null,
    val cardBox: Rect? = null, // number location rect
    val image: Bitmap? = null,
    val boxRotation: Float? = null
) {
    companion object {
        @Retention(AnnotationRetention.SOURCE)
        annotation class DetectorStatus
    }
}
