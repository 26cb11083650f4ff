/*
 * Turns a forecast condition plus a visual style into an Android drawable resource id for showing
 * a weather icon. A caller passes a ForecastIcon and a ForecastIconType to obtainForecastIcon. It
 * picks one of four private lookup tables by style, and that table maps the condition to an
 * R.drawable constant. No state is kept and no call order is needed, because every function here
 * is a single when-expression in the companion object. A null result means the chosen table has no
 * entry for that condition, so callers have to handle null.
 */
package ru.yandex.weatherlib.util

import ru.yandex.weatherlib.R
import ru.yandex.weatherlib.model.ForecastIcon
import ru.yandex.weatherlib.model.ForecastIconType

/**
 * Declared internal, so only code in the same module can use it. It has no instance members, and
 * all lookups go through the companion object, so no instance is ever needed.
 */
internal class ForecastIconMapper {

    /**
     * Members here are called on the class name itself, as in
     * ForecastIconMapper.obtainForecastIcon(icon, type). Only obtainForecastIcon is visible
     * outside; the four tables are private helpers it delegates to.
     */
    companion object {
        /**
         * Lookup table for the LIGHT style. Each listed ForecastIcon constant maps to exactly one
         * R.drawable id, and the trailing else returns null for any constant not listed. Because
         * of that else, a ForecastIcon value added later still compiles here but silently yields
         * no icon until a branch is added. The four tables list the same constants in the same
         * order, which makes it easy to check that a new condition was added to all of them.
         */
        private fun getLightForecastIcon(forecastIcon: ForecastIcon): Int? =
            when (forecastIcon) {
                // Each constant appears once per table, so branch order does not change the
                // result. For example, BKN_MINUS_RA_D resolves to
                // R.drawable.ic_light_bkn_minus_ra_d.
                ForecastIcon.BKN_MINUS_RA_D -> R.drawable.ic_light_bkn_minus_ra_d
                ForecastIcon.BKN_MINUS_RA_N -> R.drawable.ic_light_bkn_minus_ra_n
                ForecastIcon.BKN_MINUS_SN_D -> R.drawable.ic_light_bkn_minus_sn_d
                ForecastIcon.BKN_MINUS_SN_N -> R.drawable.ic_light_bkn_minus_sn_n
                ForecastIcon.BKN_PLUS_RA_D -> R.drawable.ic_light_bkn_plus_ra_d
                ForecastIcon.BKN_PLUS_RA_N -> R.drawable.ic_light_bkn_plus_ra_n
                ForecastIcon.BKN_PLUS_SN_D -> R.drawable.ic_light_bkn_plus_sn_d
                ForecastIcon.BKN_PLUS_SN_N -> R.drawable.ic_light_bkn_plus_sn_n
                ForecastIcon.BKN_D -> R.drawable.ic_light_bkn_d
                ForecastIcon.BKN_N -> R.drawable.ic_light_bkn_n
                ForecastIcon.BKN_RA_D -> R.drawable.ic_light_bkn_ra_d
                ForecastIcon.BKN_RA_N -> R.drawable.ic_light_bkn_ra_n
                ForecastIcon.BKN_SN_D -> R.drawable.ic_light_bkn_sn_d
                ForecastIcon.BKN_SN_N -> R.drawable.ic_light_bkn_sn_n
                ForecastIcon.BL -> R.drawable.ic_light_bl
                // BL_MINUS and MINUS_BL are two distinct constants that share one drawable,
                // ic_light_minus_bl. The dark, line and flat tables repeat this pairing with their
                // own minus_bl drawable, so a change to one of the two should be mirrored for the
                // other in all four tables.
                ForecastIcon.BL_MINUS -> R.drawable.ic_light_minus_bl
                ForecastIcon.MINUS_BL -> R.drawable.ic_light_minus_bl
                ForecastIcon.FG_D -> R.drawable.ic_light_fg_d
                ForecastIcon.FG_N -> R.drawable.ic_light_fg_n
                ForecastIcon.OVC_MINUS_RA -> R.drawable.ic_light_ovc_minus_ra
                ForecastIcon.OVC_MINUS_SN -> R.drawable.ic_light_ovc_minus_sn
                ForecastIcon.OVC_PLUS_RA -> R.drawable.ic_light_ovc_plus_ra
                ForecastIcon.OVC_PLUS_SN -> R.drawable.ic_light_ovc_plus_sn
                ForecastIcon.OVC_GR -> R.drawable.ic_light_ovc_gr
                ForecastIcon.OVC_RA_SN -> R.drawable.ic_light_ovc_ra_sn
                ForecastIcon.OVC_RA -> R.drawable.ic_light_ovc_ra
                ForecastIcon.OVC_SN -> R.drawable.ic_light_ovc_sn
                ForecastIcon.OVC_TS -> R.drawable.ic_light_ovc_ts
                ForecastIcon.OVC_TS_RA -> R.drawable.ic_light_ovc_ts_ra
                ForecastIcon.OVC_HA -> R.drawable.ic_light_ovc_ha
                ForecastIcon.OVC_TS_HA -> R.drawable.ic_light_ovc_ts_ha
                ForecastIcon.OVC -> R.drawable.ic_light_ovc
                ForecastIcon.SKC_D -> R.drawable.ic_light_skc_d
                ForecastIcon.SKC_N -> R.drawable.ic_light_skc_n
                ForecastIcon.FCT_MINUS_RA -> R.drawable.ic_light_fct_minus_ra
                ForecastIcon.FCT_MINUS_SN -> R.drawable.ic_light_fct_minus_sn
                ForecastIcon.FCT_PLUS_RA -> R.drawable.ic_light_fct_plus_ra
                ForecastIcon.FCT_PLUS_SN -> R.drawable.ic_light_fct_plus_sn
                ForecastIcon.FCT_RA_SN -> R.drawable.ic_light_fct_ra_sn
                ForecastIcon.FCT_RA -> R.drawable.ic_light_fct_ra
                ForecastIcon.FCT_SN -> R.drawable.ic_light_fct_sn
                ForecastIcon.FCT_TS_RA -> R.drawable.ic_light_fct_ts_ra
                ForecastIcon.DST -> R.drawable.ic_light_dst
                ForecastIcon.DU_ST -> R.drawable.ic_light_du_st
                ForecastIcon.DU_TS -> R.drawable.ic_light_du_ts
                ForecastIcon.OVC_RA_ICE -> R.drawable.ic_light_ovc_ra_ice
                ForecastIcon.SMOG -> R.drawable.ic_light_smog
                ForecastIcon.STRM -> R.drawable.ic_light_strm
                ForecastIcon.VLKA -> R.drawable.ic_light_vlka
                else -> null
            }

        /**
         * Lookup table for the DARK style. It matches the LIGHT table branch for branch but points
         * at the ic_dark_ drawables, and unlisted constants fall through to null in the same way.
         */
        private fun getDarkForecastIcon(forecastIcon: ForecastIcon): Int? =
            when (forecastIcon) {
                ForecastIcon.BKN_MINUS_RA_D -> R.drawable.ic_dark_bkn_minus_ra_d
                ForecastIcon.BKN_MINUS_RA_N -> R.drawable.ic_dark_bkn_minus_ra_n
                ForecastIcon.BKN_MINUS_SN_D -> R.drawable.ic_dark_bkn_minus_sn_d
                ForecastIcon.BKN_MINUS_SN_N -> R.drawable.ic_dark_bkn_minus_sn_n
                ForecastIcon.BKN_PLUS_RA_D -> R.drawable.ic_dark_bkn_plus_ra_d
                ForecastIcon.BKN_PLUS_RA_N -> R.drawable.ic_dark_bkn_plus_ra_n
                ForecastIcon.BKN_PLUS_SN_D -> R.drawable.ic_dark_bkn_plus_sn_d
                ForecastIcon.BKN_PLUS_SN_N -> R.drawable.ic_dark_bkn_plus_sn_n
                ForecastIcon.BKN_D -> R.drawable.ic_dark_bkn_d
                ForecastIcon.BKN_N -> R.drawable.ic_dark_bkn_n
                ForecastIcon.BKN_RA_D -> R.drawable.ic_dark_bkn_ra_d
                ForecastIcon.BKN_RA_N -> R.drawable.ic_dark_bkn_ra_n
                ForecastIcon.BKN_SN_D -> R.drawable.ic_dark_bkn_sn_d
                ForecastIcon.BKN_SN_N -> R.drawable.ic_dark_bkn_sn_n
                ForecastIcon.BL -> R.drawable.ic_dark_bl
                // Shares ic_dark_minus_bl with MINUS_BL below, as in the LIGHT table.
                ForecastIcon.BL_MINUS -> R.drawable.ic_dark_minus_bl
                ForecastIcon.MINUS_BL -> R.drawable.ic_dark_minus_bl
                ForecastIcon.FG_D -> R.drawable.ic_dark_fg_d
                ForecastIcon.FG_N -> R.drawable.ic_dark_fg_n
                ForecastIcon.OVC_MINUS_RA -> R.drawable.ic_dark_ovc_minus_ra
                ForecastIcon.OVC_MINUS_SN -> R.drawable.ic_dark_ovc_minus_sn
                ForecastIcon.OVC_PLUS_RA -> R.drawable.ic_dark_ovc_plus_ra
                ForecastIcon.OVC_PLUS_SN -> R.drawable.ic_dark_ovc_plus_sn
                ForecastIcon.OVC_GR -> R.drawable.ic_dark_ovc_gr
                ForecastIcon.OVC_RA_SN -> R.drawable.ic_dark_ovc_ra_sn
                ForecastIcon.OVC_RA -> R.drawable.ic_dark_ovc_ra
                ForecastIcon.OVC_SN -> R.drawable.ic_dark_ovc_sn
                ForecastIcon.OVC_TS -> R.drawable.ic_dark_ovc_ts
                ForecastIcon.OVC_TS_RA -> R.drawable.ic_dark_ovc_ts_ra
                ForecastIcon.OVC_HA -> R.drawable.ic_dark_ovc_ha
                ForecastIcon.OVC_TS_HA -> R.drawable.ic_dark_ovc_ts_ha
                ForecastIcon.OVC -> R.drawable.ic_dark_ovc
                ForecastIcon.SKC_D -> R.drawable.ic_dark_skc_d
                ForecastIcon.SKC_N -> R.drawable.ic_dark_skc_n
                ForecastIcon.FCT_MINUS_RA -> R.drawable.ic_dark_fct_minus_ra
                ForecastIcon.FCT_MINUS_SN -> R.drawable.ic_dark_fct_minus_sn
                ForecastIcon.FCT_PLUS_RA -> R.drawable.ic_dark_fct_plus_ra
                ForecastIcon.FCT_PLUS_SN -> R.drawable.ic_dark_fct_plus_sn
                ForecastIcon.FCT_RA_SN -> R.drawable.ic_dark_fct_ra_sn
                ForecastIcon.FCT_RA -> R.drawable.ic_dark_fct_ra
                ForecastIcon.FCT_SN -> R.drawable.ic_dark_fct_sn
                ForecastIcon.FCT_TS_RA -> R.drawable.ic_dark_fct_ts_ra
                ForecastIcon.DST -> R.drawable.ic_dark_dst
                ForecastIcon.DU_ST -> R.drawable.ic_dark_du_st
                ForecastIcon.DU_TS -> R.drawable.ic_dark_du_ts
                ForecastIcon.OVC_RA_ICE -> R.drawable.ic_dark_ovc_ra_ice
                ForecastIcon.SMOG -> R.drawable.ic_dark_smog
                ForecastIcon.STRM -> R.drawable.ic_dark_strm
                ForecastIcon.VLKA -> R.drawable.ic_dark_vlka
                else -> null
            }

        /**
         * Lookup table for the LINE style, which also returns null for any constant it does not
         * list. Keep its branch set in step with the other three tables, because
         * obtainForecastIcon does not fall back between styles. A condition missing only here
         * yields null for LINE while the other styles still return an icon.
         */
        private fun getLineForecastIcon(forecastIcon: ForecastIcon): Int? =
            when (forecastIcon) {
                ForecastIcon.BKN_MINUS_RA_D -> R.drawable.ic_line_bkn_minus_ra_d
                ForecastIcon.BKN_MINUS_RA_N -> R.drawable.ic_line_bkn_minus_ra_n
                ForecastIcon.BKN_MINUS_SN_D -> R.drawable.ic_line_bkn_minus_sn_d
                ForecastIcon.BKN_MINUS_SN_N -> R.drawable.ic_line_bkn_minus_sn_n
                ForecastIcon.BKN_PLUS_RA_D -> R.drawable.ic_line_bkn_plus_ra_d
                ForecastIcon.BKN_PLUS_RA_N -> R.drawable.ic_line_bkn_plus_ra_n
                ForecastIcon.BKN_PLUS_SN_D -> R.drawable.ic_line_bkn_plus_sn_d
                ForecastIcon.BKN_PLUS_SN_N -> R.drawable.ic_line_bkn_plus_sn_n
                ForecastIcon.BKN_D -> R.drawable.ic_line_bkn_d
                ForecastIcon.BKN_N -> R.drawable.ic_line_bkn_n
                ForecastIcon.BKN_RA_D -> R.drawable.ic_line_bkn_ra_d
                ForecastIcon.BKN_RA_N -> R.drawable.ic_line_bkn_ra_n
                ForecastIcon.BKN_SN_D -> R.drawable.ic_line_bkn_sn_d
                ForecastIcon.BKN_SN_N -> R.drawable.ic_line_bkn_sn_n
                ForecastIcon.BL -> R.drawable.ic_line_bl
                ForecastIcon.BL_MINUS -> R.drawable.ic_line_minus_bl
                ForecastIcon.MINUS_BL -> R.drawable.ic_line_minus_bl
                ForecastIcon.FG_D -> R.drawable.ic_line_fg_d
                ForecastIcon.FG_N -> R.drawable.ic_line_fg_n
                ForecastIcon.OVC_MINUS_RA -> R.drawable.ic_line_ovc_minus_ra
                ForecastIcon.OVC_MINUS_SN -> R.drawable.ic_line_ovc_minus_sn
                ForecastIcon.OVC_PLUS_RA -> R.drawable.ic_line_ovc_plus_ra
                ForecastIcon.OVC_PLUS_SN -> R.drawable.ic_line_ovc_plus_sn
                ForecastIcon.OVC_GR -> R.drawable.ic_flat_ovc_gr
                ForecastIcon.OVC_RA_SN -> R.drawable.ic_line_ovc_ra_sn
                ForecastIcon.OVC_RA -> R.drawable.ic_line_ovc_ra
                ForecastIcon.OVC_SN -> R.drawable.ic_line_ovc_sn
                ForecastIcon.OVC_TS -> R.drawable.ic_line_ovc_ts
                ForecastIcon.OVC_TS_RA -> R.drawable.ic_line_ovc_ts_ra
                ForecastIcon.OVC_HA -> R.drawable.ic_line_ovc_ha
                ForecastIcon.OVC_TS_HA -> R.drawable.ic_line_ovc_ts_ha
                ForecastIcon.OVC -> R.drawable.ic_line_ovc
                ForecastIcon.SKC_D -> R.drawable.ic_line_skc_d
                ForecastIcon.SKC_N -> R.drawable.ic_line_skc_n
                ForecastIcon.FCT_MINUS_RA -> R.drawable.ic_line_fct_minus_ra
                ForecastIcon.FCT_MINUS_SN -> R.drawable.ic_line_fct_minus_sn
                ForecastIcon.FCT_PLUS_RA -> R.drawable.ic_line_fct_plus_ra
                ForecastIcon.FCT_PLUS_SN -> R.drawable.ic_line_fct_plus_sn
                ForecastIcon.FCT_RA_SN -> R.drawable.ic_line_fct_ra_sn
                ForecastIcon.FCT_RA -> R.drawable.ic_line_fct_ra
                ForecastIcon.FCT_SN -> R.drawable.ic_line_fct_sn
                ForecastIcon.FCT_TS_RA -> R.drawable.ic_line_fct_ts_ra
                ForecastIcon.DST -> R.drawable.ic_line_dst
                ForecastIcon.DU_ST -> R.drawable.ic_line_du_st
                ForecastIcon.DU_TS -> R.drawable.ic_line_du_ts
                ForecastIcon.OVC_RA_ICE -> R.drawable.ic_line_ovc_ra_ice
                ForecastIcon.SMOG -> R.drawable.ic_line_smog
                ForecastIcon.STRM -> R.drawable.ic_line_strm
                ForecastIcon.VLKA -> R.drawable.ic_line_vlka
                else -> null
            }

        /**
         * Lookup table for the FLAT style, built the same way as the others, with drawables
         * carrying the ic_flat_ prefix.
         */
        private fun getFlatForecastIcon(forecastIcon: ForecastIcon): Int? =
            when (forecastIcon) {
                ForecastIcon.BKN_MINUS_RA_D -> R.drawable.ic_flat_bkn_minus_ra_d
                ForecastIcon.BKN_MINUS_RA_N -> R.drawable.ic_flat_bkn_minus_ra_n
                ForecastIcon.BKN_MINUS_SN_D -> R.drawable.ic_flat_bkn_minus_sn_d
                ForecastIcon.BKN_MINUS_SN_N -> R.drawable.ic_flat_bkn_minus_sn_n
                ForecastIcon.BKN_PLUS_RA_D -> R.drawable.ic_flat_bkn_plus_ra_d
                ForecastIcon.BKN_PLUS_RA_N -> R.drawable.ic_flat_bkn_plus_ra_n
                ForecastIcon.BKN_PLUS_SN_D -> R.drawable.ic_flat_bkn_plus_sn_d
                ForecastIcon.BKN_PLUS_SN_N -> R.drawable.ic_flat_bkn_plus_sn_n
                ForecastIcon.BKN_D -> R.drawable.ic_flat_bkn_d
                ForecastIcon.BKN_N -> R.drawable.ic_flat_bkn_n
                ForecastIcon.BKN_RA_D -> R.drawable.ic_flat_bkn_ra_d
                ForecastIcon.BKN_RA_N -> R.drawable.ic_flat_bkn_ra_n
                ForecastIcon.BKN_SN_D -> R.drawable.ic_flat_bkn_sn_d
                ForecastIcon.BKN_SN_N -> R.drawable.ic_flat_bkn_sn_n
                ForecastIcon.BL -> R.drawable.ic_flat_bl
                // Same sharing of one minus_bl drawable between BL_MINUS and MINUS_BL as in the
                // other tables.
                ForecastIcon.BL_MINUS -> R.drawable.ic_flat_minus_bl
                ForecastIcon.MINUS_BL -> R.drawable.ic_flat_minus_bl
                ForecastIcon.FG_D -> R.drawable.ic_flat_fg_d
                ForecastIcon.FG_N -> R.drawable.ic_flat_fg_n
                ForecastIcon.OVC_MINUS_RA -> R.drawable.ic_flat_ovc_minus_ra
                ForecastIcon.OVC_MINUS_SN -> R.drawable.ic_flat_ovc_minus_sn
                ForecastIcon.OVC_PLUS_RA -> R.drawable.ic_flat_ovc_plus_ra
                ForecastIcon.OVC_PLUS_SN -> R.drawable.ic_flat_ovc_plus_sn
                ForecastIcon.OVC_GR -> R.drawable.ic_flat_ovc_gr
                ForecastIcon.OVC_RA_SN -> R.drawable.ic_flat_ovc_ra_sn
                ForecastIcon.OVC_RA -> R.drawable.ic_flat_ovc_ra
                ForecastIcon.OVC_SN -> R.drawable.ic_flat_ovc_sn
                ForecastIcon.OVC_TS -> R.drawable.ic_flat_ovc_ts
                ForecastIcon.OVC_TS_RA -> R.drawable.ic_flat_ovc_ts_ra
                ForecastIcon.OVC_HA -> R.drawable.ic_flat_ovc_ha
                ForecastIcon.OVC_TS_HA -> R.drawable.ic_flat_ovc_ts_ha
                ForecastIcon.OVC -> R.drawable.ic_flat_ovc
                ForecastIcon.SKC_D -> R.drawable.ic_flat_skc_d
                ForecastIcon.SKC_N -> R.drawable.ic_flat_skc_n
                ForecastIcon.FCT_MINUS_RA -> R.drawable.ic_flat_fct_minus_ra
                ForecastIcon.FCT_MINUS_SN -> R.drawable.ic_flat_fct_minus_sn
                ForecastIcon.FCT_PLUS_RA -> R.drawable.ic_flat_fct_plus_ra
                ForecastIcon.FCT_PLUS_SN -> R.drawable.ic_flat_fct_plus_sn
                ForecastIcon.FCT_RA_SN -> R.drawable.ic_flat_fct_ra_sn
                ForecastIcon.FCT_RA -> R.drawable.ic_flat_fct_ra
                ForecastIcon.FCT_SN -> R.drawable.ic_flat_fct_sn
                ForecastIcon.FCT_TS_RA -> R.drawable.ic_flat_fct_ts_ra
                ForecastIcon.DST -> R.drawable.ic_flat_dst
                ForecastIcon.DU_ST -> R.drawable.ic_flat_du_st
                ForecastIcon.DU_TS -> R.drawable.ic_flat_du_ts
                ForecastIcon.OVC_RA_ICE -> R.drawable.ic_flat_ovc_ra_ice
                ForecastIcon.SMOG -> R.drawable.ic_flat_smog
                ForecastIcon.STRM -> R.drawable.ic_flat_strm
                // Last listed constant; any other ForecastIcon reaching this when takes the else
                // branch and produces null.
                ForecastIcon.VLKA -> R.drawable.ic_flat_vlka
                else -> null
            }

        /**
         * Public entry point. It chooses the table from forecastIconType and passes forecastIcon
         * through unchanged, returning whatever that table returns. Example:
         * obtainForecastIcon(ForecastIcon.SKC_N, ForecastIconType.DARK) goes to
         * getDarkForecastIcon and returns R.drawable.ic_dark_skc_n, while the same icon with LINE
         * returns R.drawable.ic_line_skc_n. The result is a resource id, not a Drawable, so the
         * caller still has to resolve it through a Context or set it on a view, after checking for
         * null.
         */
        fun obtainForecastIcon(
            forecastIcon: ForecastIcon,
            forecastIconType: ForecastIconType
        ): Int? = when (forecastIconType) {
            // This when has no else branch, so the compiler requires every ForecastIconType value
            // to be covered. Adding a new style will not compile until a branch and a matching
            // table are added here.
            ForecastIconType.LIGHT -> getLightForecastIcon(forecastIcon)
            ForecastIconType.DARK -> getDarkForecastIcon(forecastIcon)
            ForecastIconType.LINE -> getLineForecastIcon(forecastIcon)
            ForecastIconType.FLAT -> getFlatForecastIcon(forecastIcon)
        }
    }

}
