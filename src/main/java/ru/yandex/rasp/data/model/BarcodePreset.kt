/*
 * Maps barcode preset strings to enum constants, and each constant keeps the exact raw string used
 * for lookup.
 */
package ru.yandex.rasp.data.model

enum class BarcodePreset(val rawValue: String) {
    PDF417_CPPK("pdf417_cppk"),
    PDF417_CPPK_V2("PDF417_cppk_v2"),
    PDF417_SZPPK("pdf417_szppk"),
    AZTEC_MTPPK("aztec_mtppk"),
    PDF417_BASHPPK("pdf417_bashppk"),
    PDF417_SODRUZHESTVO("pdf417_sodruzhestvo"),
    ;

    companion object {
        /**
         * A linear scan with exact, case-sensitive equality, so "PDF417_cppk_v2" matches but
         * "pdf417_cppk_v2" does not; null or unknown input returns null.
         */
        fun fromRawValue(value: String?): BarcodePreset? {
            return values().firstOrNull { it.rawValue == value }
        }
    }
}
