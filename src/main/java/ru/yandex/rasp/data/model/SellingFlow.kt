package ru.yandex.rasp.data.model

enum class SellingFlow(val rawValue: String) {
    SIMPLE("simple"),
    AEROEXPRESS("aeroexpress"),
    VALIDATOR("validator"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Null stays null; any other value no flow has gives UNKNOWN.
         */
        @JvmStatic
        fun fromRawValue(value: String?): SellingFlow? {
            if (value == null) {
                return null
            }
            return values().firstOrNull { it.rawValue == value } ?: UNKNOWN
        }
    }
}
