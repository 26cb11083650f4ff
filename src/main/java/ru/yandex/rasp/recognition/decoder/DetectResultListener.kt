/*
 * Callback that delivers one recognition result, or null, to a consumer.
 */
package ru.yandex.rasp.recognition.decoder

interface DetectResultListener {

    fun onResult(result: Result?)
}
