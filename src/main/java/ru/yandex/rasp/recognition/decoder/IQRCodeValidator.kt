/*
 * Decides whether a scanned QR value is accepted; the answer becomes Result.isSuccess.
 */
package ru.yandex.rasp.recognition.decoder

interface IQRCodeValidator {

    fun isValid(qrValue: String): Boolean
}
