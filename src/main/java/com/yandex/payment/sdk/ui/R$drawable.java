/*
 * Holds int ids of drawable resources, the kind that Resources.getDrawable and
 * ImageView.setImageResource take. Thirteen of the twenty-five fields carry inline constants. The
 * other twelve are blank finals assigned in the static block and read from this class at run time.
 */
package com.yandex.payment.sdk.ui;

public abstract class R$drawable {
    /**
     * Inline constant, so callers get 0x7f08058b built in when they compile. The next field,
     * paymentsdk_bg_challenger_input (0x7f08058c), is fetched at run time instead.
     */
    public static final int paymentsdk_bg_button = 0x7f08058b;
    public static final int paymentsdk_bg_challenger_input;
    public static final int paymentsdk_bg_challenger_snackbar = 0x7f08058d;
    public static final int paymentsdk_bg_disabled_button;
    public static final int paymentsdk_bg_enabled_button;
    public static final int paymentsdk_bg_pressed_button = 0x7f080595;
    public static final int paymentsdk_ic_arrow;
    public static final int paymentsdk_ic_back = 0x7f0805d5;
    public static final int paymentsdk_ic_brand_button = 0x7f0805d8;
    public static final int paymentsdk_ic_brand_button_disabled = 0x7f0805d9;
    public static final int paymentsdk_ic_brand_button_enabled = 0x7f0805da;
    public static final int paymentsdk_ic_card_default = 0x7f0805df;
    public static final int paymentsdk_ic_card_scanner = 0x7f0805e3;
    public static final int paymentsdk_ic_link;
    public static final int paymentsdk_ic_remove;
    public static final int paymentsdk_ic_result_failure;
    public static final int paymentsdk_ic_result_success;
    /**
     * The dark and light logo ids happen to differ by one (0x7f080611 and 0x7f080612), but the
     * class keeps no such spacing as a rule. Code picking between them reads both fields rather
     * than adding 1.
     */
    public static final int paymentsdk_ic_sbp_logo_dark;
    public static final int paymentsdk_ic_sbp_logo_light;
    public static final int paymentsdk_loading_blur = 0x7f080626;
    public static final int paymentsdk_pay_button_bg_dark = 0x7f080628;
    public static final int paymentsdk_pay_button_bg_light = 0x7f080629;
    public static final int paymentsdk_pay_button_sbp_dark;
    public static final int paymentsdk_pay_button_sbp_light;
    public static final int paymentsdk_text_cursor = 0x7f08062e;

    static {
        paymentsdk_bg_challenger_input = 0x7f08058c;
        paymentsdk_bg_disabled_button = 0x7f08058e;
        paymentsdk_bg_enabled_button = 0x7f08058f;
        paymentsdk_ic_arrow = 0x7f0805d4;
        paymentsdk_ic_link = 0x7f0805fa;
        paymentsdk_ic_remove = 0x7f08060b;
        paymentsdk_ic_result_failure = 0x7f08060c;
        paymentsdk_ic_result_success = 0x7f08060d;
        paymentsdk_ic_sbp_logo_dark = 0x7f080611;
        paymentsdk_ic_sbp_logo_light = 0x7f080612;
        paymentsdk_pay_button_sbp_dark = 0x7f08062a;
        paymentsdk_pay_button_sbp_light = 0x7f08062b;
    }
}
