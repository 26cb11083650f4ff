/*
 * Activation types, resolved from raw strings.
 */
package ru.yandex.rasp.data.model

enum class StationFromActivationType(val rawValue: String) {
    MOVISTA_TURNSTILE("movista_turnstile"),
    MOVISTA_VALIDATOR("movista_validator");

    companion object {
        /**
         * Matches rawValue exactly and case-sensitively; null or any unlisted string gives null.
         */
        fun fromRawValue(rawValue: String?): StationFromActivationType? {
            for (type in values()) {
                if (type.rawValue == rawValue) {
                    return type
                }
            }

            return null
        }
    }
}
