/*
 * Drawable resource ids, turned into Drawable objects by ContextCompat.getDrawable or
 * ImageView.setImageResource. Like every R constant here they are plain ints, so a string or
 * layout id passed in their place compiles and fails only at run time.
 */
package com.yandex.payment.sdk;

public abstract class R$drawable {

    public static final int paymentsdk_bg_full = 2131232144;

    public static final int paymentsdk_bg_info = 2131232145;

    public static final int paymentsdk_bg_info_card = 2131232146;

    public static final int paymentsdk_bg_panel = 2131232148;

    /**
     * Values jump from 2131232152 here to 2131232205 on paymentsdk_dk_progress, so drawable ids
     * are not a dense range to index into.
     */
    public static final int paymentsdk_cursor = 2131232152;

    public static final int paymentsdk_dk_progress = 2131232205;

    public static final int paymentsdk_dk_progress_bar = 2131232206;

    public static final int paymentsdk_handle = 2131232207;

    public static final int paymentsdk_ic_alert_outline = 2131232208;

    /**
     * Icons with theme variants come as _dark/_light pairs with adjacent values, such as
     * 2131232214 here and 2131232215 below. Nothing in these constants links a pair, so code picks
     * the member that matches the current theme by name.
     */
    public static final int paymentsdk_ic_back_dark = 2131232214;

    public static final int paymentsdk_ic_back_light = 2131232215;

    public static final int paymentsdk_ic_brand_dark = 2131232219;

    public static final int paymentsdk_ic_brand_light = 2131232220;

    public static final int paymentsdk_ic_camera = 2131232221;

    public static final int paymentsdk_ic_charity_label = 2131232228;

    public static final int paymentsdk_ic_clean_search = 2131232229;

    /**
     * paymentsdk_ic_close, its two _big_ variants and its _dark and _light variants are five
     * separate ids. Swapping one for another compiles and loads a different icon.
     */
    public static final int paymentsdk_ic_close = 2131232231;

    public static final int paymentsdk_ic_close_big_dark = 2131232232;

    public static final int paymentsdk_ic_close_big_light = 2131232233;

    public static final int paymentsdk_ic_close_dark = 2131232234;

    public static final int paymentsdk_ic_close_light = 2131232235;

    public static final int paymentsdk_ic_info = 2131232245;

    public static final int paymentsdk_ic_launcher_background = 2131232248;

    public static final int paymentsdk_ic_launcher_foreground = 2131232249;

    public static final int paymentsdk_ic_radio_button = 2131232263;

    public static final int paymentsdk_ic_radio_button_default = 2131232264;

    public static final int paymentsdk_ic_radio_button_selected = 2131232265;

    public static final int paymentsdk_ic_result_failure = 2131232268;

    public static final int paymentsdk_ic_search = 2131232275;

    public static final int paymentsdk_ic_warning_dark = 2131232289;

    public static final int paymentsdk_ic_warning_light = 2131232290;

    public static final int paymentsdk_ic_ypay_dark = 2131232292;

    public static final int paymentsdk_ic_ypay_light = 2131232293;

    public static final int paymentsdk_login_button_bg = 2131232295;

    public static final int paymentsdk_progress = 2131232300;

    public static final int paymentsdk_progress_bar = 2131232301;

    public static final int paymentsdk_transport_error = 2131232303;
}
