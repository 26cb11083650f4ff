/*
 * Selling channel kinds, resolved either from raw strings or from a SellingProvider.
 */
package ru.yandex.rasp.data.model

enum class SuburbanSellingType(val rawValue: String) {
    TRAIN("train"),
    AEROEXPRESS("aeroexpress"),
    MOVISTA("movista"),
    IM("im"),
    UNKNOWN("unknown");

    companion object {
        @JvmStatic
        fun of(rawValue: String?): SuburbanSellingType {
            for (type in SuburbanSellingType.values()) {
                if (type.rawValue == rawValue) {
                    return type
                }
            }

            return UNKNOWN
        }

        @JvmStatic
        fun of(sellingProvider: SellingProvider): SuburbanSellingType {
            // The when has no else branch, so a new SellingProvider value fails to compile until
            // it is mapped here; this overload never returns TRAIN or UNKNOWN.
            return when (sellingProvider) {
                SellingProvider.AEROEXPRESS -> AEROEXPRESS
                SellingProvider.MOVISTA -> MOVISTA
                SellingProvider.IM -> IM
            }
        }
    }
}
