/*
 * Parses translation data and throws an IOException with no message if transcription, lang,
 * segmentation or reverse is missing, by which point the object is already consumed.
 */
package com.yandex.suggest.json

import android.util.JsonReader
import java.io.IOException

object SuggestJsonReaderTranslationData {
    @Throws(IOException::class)
    fun read(reader: JsonReader): TranslationDataContainer {
        val translationData = TranslationDataContainer(reader)
        if (translationData.transcription == null || translationData.lang == null || translationData.segmentation == null || translationData.reverse == null) {
            throw IOException()
        }
        return translationData
    }
}
