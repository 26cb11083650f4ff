/*
 * Recognition engine contract: takes frame bitmaps, reports to one listener, and frees resources
 * on release.
 */
package ru.yandex.rasp.recognition.decoder

import android.graphics.Bitmap

interface IRecognitionDelegate {

    fun recognize(bitmap: Bitmap, frameInfo: FrameInfo)

    fun setResultListener(listener: DetectResultListener)

    fun release()
}
