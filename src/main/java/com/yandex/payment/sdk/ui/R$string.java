/*
 * Holds int ids of string resources, the kind that Resources.getString and TextView.setText take.
 * Android resolves each id against the current configuration when it is looked up, so one id
 * yields the text for the device's locale and nothing here changes per language. Twenty-one of the
 * hundred fields carry inline constants, and seventy-nine are blank finals filled by the static
 * block.
 */
package com.yandex.payment.sdk.ui;

/**
 * Abstract and static-only, so it is never instantiated and has no mutable state. Every value
 * begins 0x7f14, a prefix no other class in these files uses, so a string id can't equal a layout
 * or view id.
 */
public abstract class R$string {
    /**
     * A blank final, like most fields here. Callers load its value from this class at run time,
     * and Java runs the static block first, so they see 0x7f1404bf, never the default 0.
     */
    public static final int paymentsdk_divkit_checking;
    public static final int paymentsdk_divkit_continue;
    public static final int paymentsdk_divkit_cvv_help_text;
    public static final int paymentsdk_divkit_enter_date;
    public static final int paymentsdk_divkit_enter_date_code;
    public static final int paymentsdk_divkit_enter_number;
    public static final int paymentsdk_divkit_input_cvv_code;
    public static final int paymentsdk_divkit_pay_new_card_title;
    public static final int paymentsdk_divkit_restriction_message_default;
    public static final int paymentsdk_divkit_restriction_subtitle;
    /**
     * An inline constant among blank neighbours: callers get 0x7f1404c9 built in at compile time.
     * paymentsdk_divkit_save_card_title_short, set to 0x7f1404ca below, is read at run time
     * instead. Only the inline one can be a switch case label or an annotation argument.
     */
    public static final int paymentsdk_divkit_save_card_title = 0x7f1404c9;
    public static final int paymentsdk_divkit_save_card_title_short;
    public static final int paymentsdk_divkit_terms_begin;
    public static final int paymentsdk_divkit_terms_end;
    public static final int paymentsdk_divkit_terms_underline;
    /**
     * Inline 0x7f1404cf, one above paymentsdk_divkit_terms_underline's 0x7f1404ce. The next field,
     * paymentsdk_error, jumps to 0x7f1404d5, so code can't reach one id by adding an offset to
     * another.
     */
    public static final int paymentsdk_dk_sbp_search_hint = 0x7f1404cf;
    public static final int paymentsdk_error;
    public static final int paymentsdk_error_create_card;
    public static final int paymentsdk_error_top_up;
    public static final int paymentsdk_new_card;
    public static final int paymentsdk_new_sbp_subtitle;
    public static final int paymentsdk_new_sbp_title;
    public static final int paymentsdk_non_new_sbp_subtitle;
    public static final int paymentsdk_non_new_sbp_title;
    public static final int paymentsdk_non_sbp_title;
    /**
     * Inline 0x7f14050a, between the blank paymentsdk_non_sbp_title (0x7f140509) and
     * paymentsdk_pay_after_topup_button_subtitle (0x7f14050b). A new value here means recompiling
     * every class that reads it, whereas those two pick up a new value on the next run.
     */
    public static final int paymentsdk_open_plus_card = 0x7f14050a;
    public static final int paymentsdk_pay_after_topup_button_subtitle;
    public static final int paymentsdk_pay_button_title_fomatted;
    /**
     * Starts a run of three inline constants, 0x7f140516 to 0x7f140518, followed by the blank
     * paymentsdk_prebuild_save_card_unchecked_description_short. The plain and short forms of that
     * description therefore reach callers by different routes.
     */
    public static final int paymentsdk_prebuild_clear_button_description = 0x7f140516;
    public static final int paymentsdk_prebuild_help_button_content_description = 0x7f140517;
    public static final int paymentsdk_prebuild_save_card_unchecked_description = 0x7f140518;
    public static final int paymentsdk_prebuild_save_card_unchecked_description_short;
    public static final int paymentsdk_prebuild_sbp_bank_not_found;
    public static final int paymentsdk_prebuild_sbp_field_find = 0x7f14051b;
    public static final int paymentsdk_prebuild_sbp_subtitle;
    public static final int paymentsdk_prebuild_sbp_title;
    public static final int paymentsdk_prebuild_scan_button_description = 0x7f14051e;
    public static final int paymentsdk_prebuilt_another_card;
    public static final int paymentsdk_prebuilt_back_button_content_description;
    public static final int paymentsdk_prebuilt_button_text_content_description;
    public static final int paymentsdk_prebuilt_card_cvn_hint;
    public static final int paymentsdk_prebuilt_card_cvn_hint_zero_sym;
    public static final int paymentsdk_prebuilt_card_for_cvv_screen_format = 0x7f140524;
    public static final int paymentsdk_prebuilt_card_list_item_number_format;
    public static final int paymentsdk_prebuilt_card_nfc_bring_card;
    public static final int paymentsdk_prebuilt_card_nfc_enter_manually;
    public static final int paymentsdk_prebuilt_card_number_hint;
    public static final int paymentsdk_prebuilt_card_number_input_title;
    public static final int paymentsdk_prebuilt_card_number_mask_format;
    /**
     * Three inline constants in a row, 0x7f14052b through 0x7f14052d, with blank finals on both
     * sides.
     */
    public static final int paymentsdk_prebuilt_card_scan_cancel = 0x7f14052b;
    public static final int paymentsdk_prebuilt_card_scan_hint = 0x7f14052c;
    public static final int paymentsdk_prebuilt_card_scan_title = 0x7f14052d;
    public static final int paymentsdk_prebuilt_cash_title;
    public static final int paymentsdk_prebuilt_close;
    public static final int paymentsdk_prebuilt_code_input_title = 0x7f140530;
    public static final int paymentsdk_prebuilt_confirm_cvv;
    public static final int paymentsdk_prebuilt_cvv_input_title = 0x7f140532;
    public static final int paymentsdk_prebuilt_cvv_screen_title;
    public static final int paymentsdk_prebuilt_delete_content_description;
    public static final int paymentsdk_prebuilt_dk_card_number_dot = 0x7f140535;
    public static final int paymentsdk_prebuilt_expiration_date_input_hint = 0x7f140536;
    public static final int paymentsdk_prebuilt_expiration_date_input_title = 0x7f140537;
    public static final int paymentsdk_prebuilt_family_pay_available_day_format;
    public static final int paymentsdk_prebuilt_family_pay_available_format;
    public static final int paymentsdk_prebuilt_family_pay_available_month_format;
    public static final int paymentsdk_prebuilt_family_pay_available_unlimit;
    public static final int paymentsdk_prebuilt_family_pay_available_unlimited;
    public static final int paymentsdk_prebuilt_family_pay_available_unlimited_day;
    public static final int paymentsdk_prebuilt_family_pay_available_unlimited_month;
    public static final int paymentsdk_prebuilt_family_pay_available_unlimited_week;
    public static final int paymentsdk_prebuilt_family_pay_available_week_format;
    public static final int paymentsdk_prebuilt_family_pay_limit_reached;
    public static final int paymentsdk_prebuilt_family_pay_title;
    public static final int paymentsdk_prebuilt_forbidden_for_service;
    public static final int paymentsdk_prebuilt_gpay_title;
    /**
     * Inline 0x7f140545, while paymentsdk_prebuilt_pay_sum_format right after it is a blank final
     * set to 0x7f140546 at class initialisation.
     */
    public static final int paymentsdk_prebuilt_pay_format = 0x7f140545;
    public static final int paymentsdk_prebuilt_pay_sum_format;
    public static final int paymentsdk_prebuilt_sbp_title;
    public static final int paymentsdk_prebuilt_selected_content_description;
    public static final int paymentsdk_prebuilt_spasibo_title = 0x7f140549;
    public static final int paymentsdk_prebuilt_split_forbidden_for_service;
    public static final int paymentsdk_prebuilt_valid_until_input_title = 0x7f14054b;
    public static final int paymentsdk_prebuilt_wrong_card_number_message;
    public static final int paymentsdk_prebuilt_wrong_card_number_try_again_message;
    public static final int paymentsdk_prebuilt_wrong_code_try_again_message;
    public static final int paymentsdk_prebuilt_wrong_cvv_message;
    public static final int paymentsdk_prebuilt_wrong_date_and_code_try_again_message;
    public static final int paymentsdk_prebuilt_wrong_date_message;
    public static final int paymentsdk_prebuilt_wrong_date_try_again_message;
    public static final int paymentsdk_prebuilt_yb_pro_title;
    public static final int paymentsdk_prebuilt_yb_split_title;
    public static final int paymentsdk_prebuilt_yb_title;
    public static final int paymentsdk_sbp_subtitle;
    /**
     * The last inline constant in the class, 0x7f140576; the fields after it are blank finals
     * assigned at the end of the static block.
     */
    public static final int paymentsdk_sbp_token_unverified = 0x7f140576;
    public static final int paymentsdk_select_button_title;
    public static final int paymentsdk_something_went_wrong;
    public static final int paymentsdk_something_wrong_with_internet_error_title;
    public static final int paymentsdk_success_title;
    public static final int paymentsdk_topup_card;
    public static final int paymentsdk_try_now_or_later;

    static {
        // Runs once when the class is initialised and assigns each of the seventy-nine blank
        // finals exactly once, in declaration order. Leaving one out or assigning one twice stops
        // the class from compiling. No assignment depends on another, so reordering them changes
        // nothing.
        paymentsdk_divkit_checking = 0x7f1404bf;
        paymentsdk_divkit_continue = 0x7f1404c0;
        paymentsdk_divkit_cvv_help_text = 0x7f1404c1;
        paymentsdk_divkit_enter_date = 0x7f1404c2;
        paymentsdk_divkit_enter_date_code = 0x7f1404c3;
        paymentsdk_divkit_enter_number = 0x7f1404c4;
        paymentsdk_divkit_input_cvv_code = 0x7f1404c5;
        paymentsdk_divkit_pay_new_card_title = 0x7f1404c6;
        paymentsdk_divkit_restriction_message_default = 0x7f1404c7;
        paymentsdk_divkit_restriction_subtitle = 0x7f1404c8;
        paymentsdk_divkit_save_card_title_short = 0x7f1404ca;
        paymentsdk_divkit_terms_begin = 0x7f1404cc;
        paymentsdk_divkit_terms_end = 0x7f1404cd;
        paymentsdk_divkit_terms_underline = 0x7f1404ce;
        paymentsdk_error = 0x7f1404d5;
        paymentsdk_error_create_card = 0x7f1404d6;
        paymentsdk_error_top_up = 0x7f1404e7;
        paymentsdk_new_card = 0x7f140504;
        paymentsdk_new_sbp_subtitle = 0x7f140505;
        paymentsdk_new_sbp_title = 0x7f140506;
        paymentsdk_non_new_sbp_subtitle = 0x7f140507;
        paymentsdk_non_new_sbp_title = 0x7f140508;
        paymentsdk_non_sbp_title = 0x7f140509;
        paymentsdk_pay_after_topup_button_subtitle = 0x7f14050b;
        paymentsdk_pay_button_title_fomatted = 0x7f14050c;
        // The partner of the inline paymentsdk_prebuild_save_card_unchecked_description
        // (0x7f140518). This short form gets 0x7f140519 here, so unlike its partner a new value
        // reaches its callers without recompiling them.
        paymentsdk_prebuild_save_card_unchecked_description_short = 0x7f140519;
        paymentsdk_prebuild_sbp_bank_not_found = 0x7f14051a;
        paymentsdk_prebuild_sbp_subtitle = 0x7f14051c;
        paymentsdk_prebuild_sbp_title = 0x7f14051d;
        paymentsdk_prebuilt_another_card = 0x7f14051f;
        paymentsdk_prebuilt_back_button_content_description = 0x7f140520;
        paymentsdk_prebuilt_button_text_content_description = 0x7f140521;
        paymentsdk_prebuilt_card_cvn_hint = 0x7f140522;
        paymentsdk_prebuilt_card_cvn_hint_zero_sym = 0x7f140523;
        paymentsdk_prebuilt_card_list_item_number_format = 0x7f140525;
        paymentsdk_prebuilt_card_nfc_bring_card = 0x7f140526;
        paymentsdk_prebuilt_card_nfc_enter_manually = 0x7f140527;
        paymentsdk_prebuilt_card_number_hint = 0x7f140528;
        paymentsdk_prebuilt_card_number_input_title = 0x7f140529;
        paymentsdk_prebuilt_card_number_mask_format = 0x7f14052a;
        paymentsdk_prebuilt_cash_title = 0x7f14052e;
        paymentsdk_prebuilt_close = 0x7f14052f;
        paymentsdk_prebuilt_confirm_cvv = 0x7f140531;
        paymentsdk_prebuilt_cvv_screen_title = 0x7f140533;
        paymentsdk_prebuilt_delete_content_description = 0x7f140534;
        // The eleven family-pay ids run unbroken from 0x7f140538 to 0x7f140542, and none of them
        // is inline, so all are read at run time.
        paymentsdk_prebuilt_family_pay_available_day_format = 0x7f140538;
        paymentsdk_prebuilt_family_pay_available_format = 0x7f140539;
        paymentsdk_prebuilt_family_pay_available_month_format = 0x7f14053a;
        paymentsdk_prebuilt_family_pay_available_unlimit = 0x7f14053b;
        paymentsdk_prebuilt_family_pay_available_unlimited = 0x7f14053c;
        paymentsdk_prebuilt_family_pay_available_unlimited_day = 0x7f14053d;
        paymentsdk_prebuilt_family_pay_available_unlimited_month = 0x7f14053e;
        paymentsdk_prebuilt_family_pay_available_unlimited_week = 0x7f14053f;
        paymentsdk_prebuilt_family_pay_available_week_format = 0x7f140540;
        paymentsdk_prebuilt_family_pay_limit_reached = 0x7f140541;
        paymentsdk_prebuilt_family_pay_title = 0x7f140542;
        paymentsdk_prebuilt_forbidden_for_service = 0x7f140543;
        paymentsdk_prebuilt_gpay_title = 0x7f140544;
        paymentsdk_prebuilt_pay_sum_format = 0x7f140546;
        paymentsdk_prebuilt_sbp_title = 0x7f140547;
        paymentsdk_prebuilt_selected_content_description = 0x7f140548;
        paymentsdk_prebuilt_split_forbidden_for_service = 0x7f14054a;
        paymentsdk_prebuilt_wrong_card_number_message = 0x7f14054c;
        paymentsdk_prebuilt_wrong_card_number_try_again_message = 0x7f14054d;
        paymentsdk_prebuilt_wrong_code_try_again_message = 0x7f14054e;
        paymentsdk_prebuilt_wrong_cvv_message = 0x7f14054f;
        paymentsdk_prebuilt_wrong_date_and_code_try_again_message = 0x7f140550;
        paymentsdk_prebuilt_wrong_date_message = 0x7f140551;
        paymentsdk_prebuilt_wrong_date_try_again_message = 0x7f140552;
        paymentsdk_prebuilt_yb_pro_title = 0x7f140553;
        paymentsdk_prebuilt_yb_split_title = 0x7f140554;
        paymentsdk_prebuilt_yb_title = 0x7f140555;
        paymentsdk_sbp_subtitle = 0x7f140574;
        paymentsdk_select_button_title = 0x7f140579;
        paymentsdk_something_went_wrong = 0x7f14057b;
        paymentsdk_something_wrong_with_internet_error_title = 0x7f14057c;
        paymentsdk_success_title = 0x7f14057d;
        paymentsdk_topup_card = 0x7f14057e;
        // The final assignment; once it completes every field holds its id, and because all fields
        // are final nothing in the class changes again.
        paymentsdk_try_now_or_later = 0x7f14057f;
    }
}
