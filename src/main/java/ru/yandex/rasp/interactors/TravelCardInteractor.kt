/*
 * Recognizes a travel card number in a photo. The image bytes go to the OCR service with the
 * default language list and fixed mode, strategy and rotate values. Each recognized box is then
 * handed to CardNumberRecognizer, and the box it picks supplies the number. When no box is found
 * or none matches, the result is an empty string, not an error.
 */
package ru.yandex.rasp.interactors

import android.graphics.Rect
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import ru.yandex.rasp.api.ocr.OcrResponse
import ru.yandex.rasp.ui.travelCards.TravelCard
import ru.yandex.rasp.ui.travelCards.recognition.CardNumberRecognizer
import ru.yandex.rasp.ui.travelCards.recognition.CardNumberRecognizer.CardBox

class TravelCardInteractor(
    private val ocrRemoteRepository: OcrRemoteRepository
) {

    // Turns every recognized OCR box into a text box and lets the recognizer pick the card number
    private fun findCardBox(ocrResponse: OcrResponse, travelCard: TravelCard): CardBox? {
        val cardSeries = ocrResponse.result.blocks?.flatMap { it.boxes }?.map { ocrBox ->
            val text = ocrBox.languageData.flatMap { it.texts }.joinToString(" ") { it.text }
            CardBox(text, Rect(ocrBox.x, ocrBox.y, ocrBox.x + ocrBox.width, ocrBox.y + ocrBox.height))
        }

        // No blocks or no boxes means there is nothing to recognize, so null is returned and the
        // caller gets an empty string.
        if (cardSeries.isNullOrEmpty()) {
            return null
        }

        return CardNumberRecognizer(travelCard, 1).recognize(cardSeries, CardNumberRecognizer.Size(Int.MAX_VALUE, Int.MAX_VALUE))
    }

    fun recognizeCardNumber(file: ByteArrayOutputStream, travelCard: TravelCard): Single<String> =
        ocrRemoteRepository.recognizeText(
            file.toByteArray(),
            getDefaultLanguages(),
            "iso",
            "FullOcr",
            "balancer"
        )
            .subscribeOn(Schedulers.io())
            .map {
                // Spaces are stripped from the number, so a box read as "1234 5678" returns
                // "12345678".
                findCardBox(it, travelCard)?.number.orEmpty().replace(" ", "")
            }
}

/**
 * getDefaultLanguages returns this same mutable list, so a change made through it affects every
 * later call.
 */
private val defaultLanguages: ArrayList<String> = arrayListOf("rus")
fun getDefaultLanguages() = defaultLanguages
