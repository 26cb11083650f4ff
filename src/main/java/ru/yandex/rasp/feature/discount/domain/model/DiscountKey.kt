/*
 * Maps raw discount key strings to enum constants, falling back to UNKNOWN for any string that
 * matches no constant.
 */
package ru.yandex.rasp.feature.discount.domain.model

enum class DiscountKey(val rawKey: String) {

    VTB("vtb"),
    UNKNOWN("");

    companion object {

        @JvmStatic
        fun fromRawKey(rawKey: String): DiscountKey {
            return values()
                .find { rawKey == it.rawKey }
                ?: UNKNOWN
        }
    }
}
