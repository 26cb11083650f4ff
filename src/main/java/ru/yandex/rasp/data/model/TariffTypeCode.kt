/*
 * Tariff kinds with their own raw strings, which differ from those of TariffType, such as "usual"
 * against "etrain".
 */
package ru.yandex.rasp.data.model

enum class TariffTypeCode(val rawValue: String) {
    USUAL("usual"),
    EXPRESS("express"),
    AEROEXPRESS("aeroexpress"),
    LASTOCHKA("lastochka"),
    COMFORT("comfort");

    companion object {
        /**
         * Requires an exact match; any unlisted string gives null.
         */
        fun fromRawValue(value: String): TariffTypeCode? {
            for (type in TariffTypeCode.values()) {
                if (type.rawValue == value) {
                    return type
                }
            }

            return null
        }
    }
}
