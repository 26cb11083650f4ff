package ru.yandex.rasp.selling.model

import com.google.gson.annotations.SerializedName

/**
 * Данные о пассажире, на которого покупается билет.
 * @param firstName - имя
 * @param surname - фамилия
 * @param patronymicName - отчество
 * @param documentType - тип документа
 * @param documentNumber - серия и номер документа
 */
data class PersonalInfoData(@SerializedName("first_name") val firstName: String,
                            @SerializedName("surname") val surname: String,
                            @SerializedName("patronymic_name") val patronymicName: String?,
                            @SerializedName("doc_type") val documentType: DocumentType,
                            @SerializedName("doc_number") val documentNumber: String
) {
    enum class DocumentType {
        /**
         * Gson writes and reads these space-separated names instead of the constant names, so
         * renaming a constant leaves the JSON value unchanged.
         */
        @SerializedName("RUSSIAN PASSPORT")
        RUSSIAN_PASSPORT,
        @SerializedName("ANOTHER IDENTITY DOCUMENT")
        ANOTHER_IDENTITY_DOCUMENT
    }
}
