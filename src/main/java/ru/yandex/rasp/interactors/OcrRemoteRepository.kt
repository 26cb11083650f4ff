package ru.yandex.rasp.interactors

import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.yandex.rasp.api.ocr.OcrApiService
import ru.yandex.rasp.api.ocr.OcrResponse

class OcrRemoteRepository(private val apiService: OcrApiService) {

    fun recognizeText(
        fileContent: ByteArray,
        langs: List<String>,
        langMode: String,
        strategyName: String,
        rotate: String
    ): Single<OcrResponse> {

        val TYPE_TEXT = "text/plain".toMediaTypeOrNull()

        val requestFile = RequestBody.create("image/*".toMediaTypeOrNull(), fileContent)

        // The filename is the current time in milliseconds plus .jpg, so a call at millisecond
        // 1234 sends 1234.jpg.
        val body = MultipartBody.Part.createFormData("file", "${System.currentTimeMillis()}.jpg", requestFile)
        // Languages are sent comma-joined, so listOf("rus", "eng") becomes "rus,eng".
        val langName = RequestBody.create(TYPE_TEXT, langs.joinToString(","))
        val langModeBody = RequestBody.create(TYPE_TEXT, langMode)
        val apikeyBody = RequestBody.create(TYPE_TEXT, "YOUR_OCR_API_KEY")
        // The meta part is a small JSON object built by string templating, so "FullOcr" gives
        // {"StrategyName":"FullOcr"}.
        val metaBody = RequestBody.create(TYPE_TEXT, "{\"StrategyName\":\"$strategyName\"}")
        val rotationBody = RequestBody.create(
            TYPE_TEXT,
            rotate
        )

        return apiService.recognize(
            langName = langName,
            langMode = langModeBody,
            apikey = apikeyBody,
            meta = metaBody,
            rotate = rotationBody,
            file = body
        )
    }
}
