/*
 * Maps drawable names to int resource IDs as static final constants that Java copies as
 * compile-time values into the code that reads them. The constants are sorted by name, and their
 * values rise strictly in that same order, so every ID in the class is distinct and one ID picks
 * out one drawable. Themed variants sit next to each other, so a caller choosing a drawable by
 * theme picks from a pair whose values differ by one.
 */
package com.yandex.payment.sdk.divkit;

public abstract class R$drawable {
    /**
     * The dark-theme plus icon is 2131231657 and its light-theme partner is one higher, at
     * 2131231658.
     */
    public static final int ic_plus_dark_theme = 2131231657;
    public static final int ic_plus_light_theme = 2131231658;
    /**
     * Black and light variants again pair as n and n + 1, here 2131231730 and 2131231731, and the
     * unselected pair below repeats the pattern.
     */
    public static final int ic_unknown_black_theme = 2131231730;
    public static final int ic_unknown_light_theme = 2131231731;
    public static final int ic_unselected_black_theme = 2131231732;
    public static final int ic_unselected_light_theme = 2131231733;
    public static final int paymentsdk_bg_loading_blur = 2131232147;
    public static final int paymentsdk_big_progress_bar = 2131232150;
    public static final int paymentsdk_card_scanner = 2131232151;
    public static final int paymentsdk_discount_badge_side = 2131232153;
    public static final int paymentsdk_divkit_add_card = 2131232154;
    public static final int paymentsdk_divkit_alfabank = 2131232155;
    /**
     * Three short-forward arrows follow: a base one, then black and white variants at 2131232157
     * and 2131232158.
     */
    public static final int paymentsdk_divkit_arrow_short_forward = 2131232156;
    public static final int paymentsdk_divkit_arrow_short_forward_black = 2131232157;
    public static final int paymentsdk_divkit_arrow_short_forward_white = 2131232158;
    public static final int paymentsdk_divkit_corners_for_blur = 2131232159;
    public static final int paymentsdk_divkit_cvv_loading_blur = 2131232160;
    public static final int paymentsdk_divkit_error_cassa = 2131232161;
    public static final int paymentsdk_divkit_error_triangle = 2131232162;
    /**
     * Close icons exist under several distinct IDs: filled dark and light themes, plain black and
     * white, and the non-divkit close and close_dark, so swapping one name for another changes the
     * drawable shown.
     */
    public static final int paymentsdk_divkit_filled_close_dark_theme = 2131232163;
    public static final int paymentsdk_divkit_filled_close_light_theme = 2131232164;
    public static final int paymentsdk_divkit_gazprom = 2131232165;
    public static final int paymentsdk_divkit_ic_back_dark = 2131232166;
    public static final int paymentsdk_divkit_ic_back_light = 2131232167;
    public static final int paymentsdk_divkit_ic_checked = 2131232168;
    public static final int paymentsdk_divkit_ic_close_black = 2131232169;
    public static final int paymentsdk_divkit_ic_close_white = 2131232170;
    public static final int paymentsdk_divkit_ic_failure = 2131232171;
    public static final int paymentsdk_divkit_ic_family = 2131232172;
    public static final int paymentsdk_divkit_ic_selected = 2131232173;
    public static final int paymentsdk_divkit_ic_success = 2131232174;
    public static final int paymentsdk_divkit_ic_unchecked = 2131232175;
    public static final int paymentsdk_divkit_loading_blur = 2131232176;
    /**
     * Lock icons pair dark at 2131232177 with light at 2131232178.
     */
    public static final int paymentsdk_divkit_lock_dark = 2131232177;
    public static final int paymentsdk_divkit_lock_light = 2131232178;
    public static final int paymentsdk_divkit_otkritye = 2131232179;
    public static final int paymentsdk_divkit_psb = 2131232180;
    public static final int paymentsdk_divkit_raif = 2131232181;
    public static final int paymentsdk_divkit_rosbank = 2131232182;
    public static final int paymentsdk_divkit_sber = 2131232183;
    public static final int paymentsdk_divkit_sbp_icon = 2131232184;
    public static final int paymentsdk_divkit_tinkoff = 2131232185;
    public static final int paymentsdk_divkit_unicredit = 2131232186;
    public static final int paymentsdk_divkit_vtb = 2131232187;
    public static final int paymentsdk_divkit_yb = 2131232188;
    /**
     * Constants without the divkit prefix follow here, still in ascending value order.
     */
    public static final int paymentsdk_ic_alert_outline = 2131232208;
    public static final int paymentsdk_ic_clear = 2131232230;
    public static final int paymentsdk_ic_close = 2131232231;
    public static final int paymentsdk_ic_close_dark = 2131232234;
    public static final int paymentsdk_ic_cursor = 2131232236;
    public static final int paymentsdk_ic_help = 2131232243;
    public static final int paymentsdk_ic_link = 2131232250;
    public static final int paymentsdk_ic_progress_bar = 2131232260;
    public static final int paymentsdk_yandex_services = 2131232304;
}
