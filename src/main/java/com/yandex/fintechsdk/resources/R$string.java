/*
 * Integer IDs of the SDK's string resources, used as keys for Android lookups that return the text
 * for the current configuration. As static final int constants, their values are compiled into
 * every class that reads them.
 */
package com.yandex.fintechsdk.resources;

/**
 * The 52 IDs run consecutively from 0x7f14016e to 0x7f1401a1 in name order, and none repeats.
 */
public abstract class R$string {
    public static final int finsdk_almost_done = 0x7f14016e;
    public static final int finsdk_back = 0x7f14016f;
    public static final int finsdk_cancel = 0x7f140170;
    public static final int finsdk_card_number = 0x7f140171;
    public static final int finsdk_card_number_hint = 0x7f140172;
    public static final int finsdk_cashback_img_n = 0x7f140173;
    public static final int finsdk_cashback_n_points_or_in_split = 0x7f140174;
    public static final int finsdk_checkout_long = 0x7f140175;
    public static final int finsdk_checkout_short = 0x7f140176;
    public static final int finsdk_confirm_the_payment = 0x7f140177;
    public static final int finsdk_continue = 0x7f140178;
    /**
     * finsdk_cvc, finsdk_cvn, finsdk_cvp and finsdk_cvv are four separate IDs, so each label can
     * be chosen on its own. This class holds no rule for choosing among them.
     */
    public static final int finsdk_cvc = 0x7f140179;
    public static final int finsdk_cvn = 0x7f14017a;
    public static final int finsdk_cvp = 0x7f14017b;
    public static final int finsdk_cvv = 0x7f14017c;
    public static final int finsdk_cvv_hint = 0x7f14017d;
    public static final int finsdk_enable_nfc = 0x7f14017e;
    public static final int finsdk_error = 0x7f14017f;
    public static final int finsdk_expiration_date = 0x7f140180;
    public static final int finsdk_expiration_date_hint = 0x7f140181;
    /**
     * finsdk_host_divkit_version and finsdk_host_flex_version are ordinary string IDs like the
     * rest. Their text lives in the resources, not in this class.
     */
    public static final int finsdk_host_divkit_version = 0x7f140182;
    public static final int finsdk_host_flex_version = 0x7f140183;
    public static final int finsdk_img_in_split = 0x7f140184;
    public static final int finsdk_in_split_with = 0x7f140185;
    public static final int finsdk_logged_into_your_profile = 0x7f140186;
    public static final int finsdk_n_points_or_in_split = 0x7f140187;
    public static final int finsdk_nfc_module_enabled_is_required = 0x7f140188;
    public static final int finsdk_no = 0x7f140189;
    public static final int finsdk_pass_the_verification = 0x7f14018a;
    public static final int finsdk_pay = 0x7f14018b;
    /**
     * finsdk_polling_close_content_description and finsdk_polling_logo_content_description are IDs
     * of strings meant as view content descriptions. They are separate from the polling title and
     * subtitle strings.
     */
    public static final int finsdk_polling_close_content_description = 0x7f14018c;
    public static final int finsdk_polling_logo_content_description = 0x7f14018d;
    public static final int finsdk_polling_open_browser_button = 0x7f14018e;
    public static final int finsdk_polling_order_status_subtitle = 0x7f14018f;
    public static final int finsdk_polling_order_status_title = 0x7f140190;
    public static final int finsdk_polling_redirect_id_subtitle = 0x7f140191;
    public static final int finsdk_polling_redirect_id_title = 0x7f140192;
    public static final int finsdk_reauthorization_required = 0x7f140193;
    public static final int finsdk_setup_biometry_in_settings = 0x7f140194;
    /**
     * finsdk_something_happened, finsdk_something_went_wrong and finsdk_something_wrong are three
     * separate IDs, so changing one message does not change the others.
     */
    public static final int finsdk_something_happened = 0x7f140195;
    public static final int finsdk_something_went_wrong = 0x7f140196;
    public static final int finsdk_something_wrong = 0x7f140197;
    public static final int finsdk_split_with = 0x7f140198;
    public static final int finsdk_to_use_the_quick_payment = 0x7f140199;
    public static final int finsdk_try_again = 0x7f14019a;
    public static final int finsdk_ui_language = 0x7f14019b;
    public static final int finsdk_using_img_pay = 0x7f14019c;
    public static final int finsdk_with = 0x7f14019d;
    public static final int finsdk_wrong_card_number = 0x7f14019e;
    public static final int finsdk_wrong_cvv = 0x7f14019f;
    public static final int finsdk_wrong_expiration_date = 0x7f1401a0;
    public static final int finsdk_yes = 0x7f1401a1;
}
