package ru.yandex.rasp.model.tariffs

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.yandex.rasp.R
import ru.yandex.rasp.data.model.TariffTypeCode

/**
 * The tariff kinds a ticket is sold under, with the name and icon the ticket screens show.
 */
enum class TariffTypeInfo(
    @StringRes val nameRes: Int,
    @DrawableRes private val iconRes: Int?
) {
    USUAL(R.string.tariff_type_usual, null),
    EXPRESS(R.string.tariff_type_express, R.drawable.ic_tariff_express),
    AEROEXPRESS(R.string.tariff_type_aeroexpress, R.drawable.ic_tariff_aeroexpress),
    LASTOCHKA(R.string.tariff_type_lastochka, R.drawable.ic_tariff_express),
    COMFORT(R.string.tariff_type_comfort, R.drawable.ic_tariff_express);

    /**
     * Null for the usual tariff, which has no icon.
     */
    @DrawableRes
    fun getDrawableIconRes(context: Context): Int? = iconRes

    companion object {
        /**
         * A missing code counts as the usual tariff.
         */
        @JvmStatic
        fun fromTariffType(code: TariffTypeCode?): TariffTypeInfo = when (code) {
            TariffTypeCode.EXPRESS -> EXPRESS
            TariffTypeCode.AEROEXPRESS -> AEROEXPRESS
            TariffTypeCode.LASTOCHKA -> LASTOCHKA
            TariffTypeCode.COMFORT -> COMFORT
            TariffTypeCode.USUAL, null -> USUAL
        }

        /**
         * The code is the raw value stored with a tariff, e.g. "express"; an unknown one gives the
         * usual tariff.
         */
        @JvmStatic
        fun fromCode(code: String?): TariffTypeInfo =
            fromTariffType(code?.let { TariffTypeCode.fromRawValue(it) })
    }
}
