/*
 * Turns weather icon codes from the JSON into enum constants. Each constant has the same string in
 * @SerializedName and in icon, so Gson deserialization and getByValue agree for every code except
 * UNKNOWN. Codes must match exactly, including case and the minus and plus signs.
 */
package ru.yandex.weatherlib.model

import com.google.gson.annotations.SerializedName

enum class ForecastIcon(var icon: String) {

    /**
     * A minus or plus inside a code becomes MINUS or PLUS in the constant name, so "bkn_-ra_d"
     * maps to BKN_MINUS_RA_D.
     */
    @SerializedName("bkn_-ra_d")
    BKN_MINUS_RA_D("bkn_-ra_d"),
    @SerializedName("bkn_-ra_n")
    BKN_MINUS_RA_N("bkn_-ra_n"),
    @SerializedName("bkn_-sn_d")
    BKN_MINUS_SN_D("bkn_-sn_d"),
    @SerializedName("bkn_-sn_n")
    BKN_MINUS_SN_N("bkn_-sn_n"),
    @SerializedName("bkn_+ra_d")
    BKN_PLUS_RA_D("bkn_+ra_d"),
    @SerializedName("bkn_+ra_n")
    BKN_PLUS_RA_N("bkn_+ra_n"),
    @SerializedName("bkn_+sn_d")
    BKN_PLUS_SN_D("bkn_+sn_d"),
    @SerializedName("bkn_+sn_n")
    BKN_PLUS_SN_N("bkn_+sn_n"),
    @SerializedName("bkn_d")
    BKN_D("bkn_d"),
    @SerializedName("bkn_n")
    BKN_N("bkn_n"),
    @SerializedName("bkn_ra_d")
    BKN_RA_D("bkn_ra_d"),
    @SerializedName("bkn_ra_n")
    BKN_RA_N("bkn_ra_n"),
    @SerializedName("bkn_sn_d")
    BKN_SN_D("bkn_sn_d"),
    @SerializedName("bkn_sn_n")
    BKN_SN_N("bkn_sn_n"),
    @SerializedName("bl")
    BL("bl"),
    @SerializedName("bl-")
    BL_MINUS("bl-"),
    /**
     * "-bl" and "bl-" are separate codes that differ only in where the minus sits, so they map to
     * separate constants.
     */
    @SerializedName("-bl")
    MINUS_BL("-bl"),
    @SerializedName("fg_d")
    FG_D("fg_d"),
    @SerializedName("fg_n")
    FG_N("fg_n"),
    @SerializedName("ovc_-ra")
    OVC_MINUS_RA("ovc_-ra"),
    @SerializedName("ovc_-sn")
    OVC_MINUS_SN("ovc_-sn"),
    @SerializedName("ovc_+ra")
    OVC_PLUS_RA("ovc_+ra"),
    @SerializedName("ovc_+sn")
    OVC_PLUS_SN("ovc_+sn"),
    @SerializedName("ovc_gr")
    OVC_GR("ovc_gr"),
    @SerializedName("ovc_ra_sn")
    OVC_RA_SN("ovc_ra_sn"),
    @SerializedName("ovc_ra")
    OVC_RA("ovc_ra"),
    @SerializedName("ovc_sn")
    OVC_SN("ovc_sn"),
    @SerializedName("ovc_ts")
    OVC_TS("ovc_ts"),
    @SerializedName("ovc_ts_ra")
    OVC_TS_RA("ovc_ts_ra"),
    @SerializedName("ovc_ha")
    OVC_HA("ovc_ha"),
    @SerializedName("ovc_ts_ha")
    OVC_TS_HA("ovc_ts_ha"),
    @SerializedName("ovc")
    OVC("ovc"),
    @SerializedName("skc_d")
    SKC_D("skc_d"),
    @SerializedName("skc_n")
    SKC_N("skc_n"),
    @SerializedName("fct_-ra")
    FCT_MINUS_RA("fct_-ra"),
    @SerializedName("fct_-sn")
    FCT_MINUS_SN("fct_-sn"),
    @SerializedName("fct_+ra")
    FCT_PLUS_RA("fct_+ra"),
    @SerializedName("fct_+sn")
    FCT_PLUS_SN("fct_+sn"),
    @SerializedName("fct_ra_sn")
    FCT_RA_SN("fct_ra_sn"),
    @SerializedName("fct_ra")
    FCT_RA("fct_ra"),
    @SerializedName("fct_sn")
    FCT_SN("fct_sn"),
    @SerializedName("fct_ts_ra")
    FCT_TS_RA("fct_ts_ra"),
    @SerializedName("dst")
    DST("dst"),
    @SerializedName("du_st")
    DU_ST("du_st"),
    @SerializedName("du_ts")
    DU_TS("du_ts"),
    @SerializedName("ovc_ra_ice")
    OVC_RA_ICE("ovc_ra_ice"),
    @SerializedName("smog")
    SMOG("smog"),
    @SerializedName("strm")
    STRM("strm"),
    @SerializedName("vlka")
    VLKA("vlka"),

    UNKNOWN("unknown");

    companion object {
        /**
         * Scans values() in declaration order and returns the first constant whose icon equals
         * value exactly, so "bkn_d" gives BKN_D. An unmatched string such as "BKN_D" gives null,
         * not UNKNOWN, so callers must handle null.
         */
        fun getByValue(value: String): ForecastIcon? {
            values().forEach {
                if (it.icon == value) {
                    return it
                }
            }
            return null
        }
    }
}
