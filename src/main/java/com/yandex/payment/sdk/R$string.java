/*
 * String resource ids. The text lives in resource files and is fetched for the current locale by
 * Context.getString or Resources.getString, which also accept format arguments. Text read once and
 * cached keeps the old language after a locale change until it is read again.
 * TextView.setText(int) resolves the id, but turning the int into text with String.valueOf shows
 * the number itself, such as 2132018332, instead of the message.
 */
package com.yandex.payment.sdk;

public abstract class R$string {

    public static final int paymentsdk_another_card = 2132018332;

    public static final int paymentsdk_any_card_title = 2132018333;

    public static final int paymentsdk_bind_card_button = 2132018334;

    public static final int paymentsdk_bind_card_next_button = 2132018335;

    public static final int paymentsdk_bind_card_title = 2132018336;

    public static final int paymentsdk_bind_sbp_token = 2132018337;

    public static final int paymentsdk_bind_success_title = 2132018338;

    public static final int paymentsdk_biometry_negative_button = 2132018339;

    public static final int paymentsdk_biometry_title = 2132018340;

    public static final int paymentsdk_cancel_payment_title = 2132018341;

    public static final int paymentsdk_card_number_title = 2132018342;

    public static final int paymentsdk_cash_title = 2132018343;

    /**
     * The challenger strings run without gaps from 2132018344 to 2132018360. That adjacency comes
     * from the build, so code must name each field rather than step through the range.
     */
    public static final int paymentsdk_challenger_amount_description = 2132018344;

    public static final int paymentsdk_challenger_amount_subtitle = 2132018345;

    public static final int paymentsdk_challenger_amount_title = 2132018346;

    public static final int paymentsdk_challenger_failure_try_again = 2132018347;

    public static final int paymentsdk_challenger_no_attempts_error_desc = 2132018348;

    public static final int paymentsdk_challenger_not_bind_subtitle = 2132018349;

    public static final int paymentsdk_challenger_not_bind_title = 2132018350;

    public static final int paymentsdk_challenger_payment_error_title = 2132018351;

    public static final int paymentsdk_challenger_sms_description = 2132018352;

    public static final int paymentsdk_challenger_sms_description_error = 2132018353;

    public static final int paymentsdk_challenger_sms_subtitle = 2132018354;

    public static final int paymentsdk_challenger_sms_title = 2132018355;

    public static final int paymentsdk_challenger_try_again = 2132018356;

    public static final int paymentsdk_challenger_wait_internet = 2132018357;

    public static final int paymentsdk_challenger_withdraw_error_desc = 2132018358;

    public static final int paymentsdk_challenger_wrong_amount = 2132018359;

    public static final int paymentsdk_challenger_wrong_sms = 2132018360;

    /**
     * paymentsdk_charity_label shares its name with the drawable paymentsdk_ic_charity_label
     * (2131232228) and the view id charity_label (2131362117). All three are different resources
     * with different values.
     */
    public static final int paymentsdk_charity_label = 2132018361;

    public static final int paymentsdk_close = 2132018362;

    public static final int paymentsdk_confirm_exit_accept = 2132018363;

    public static final int paymentsdk_confirm_exit_decline = 2132018364;

    public static final int paymentsdk_confirmation_title = 2132018365;

    public static final int paymentsdk_cvv_title = 2132018366;

    /**
     * Values jump from 2132018366 on paymentsdk_cvv_title to 2132018379 here, so string ids do not
     * form a dense table.
     */
    public static final int paymentsdk_divkit_sbp_waiting_info = 2132018379;

    public static final int paymentsdk_email = 2132018384;

    public static final int paymentsdk_email_error = 2132018385;

    public static final int paymentsdk_email_hint = 2132018386;

    /**
     * The enable-NFC dialog has separate ids for its text and its title, adjacent at 2132018387
     * and 2132018388, and each is resolved on its own.
     */
    public static final int paymentsdk_enable_nfc_dialog_text = 2132018387;

    public static final int paymentsdk_enable_nfc_dialog_title = 2132018388;

    /**
     * Error strings span 2132018391 to 2132018409, and 2132018407, between too_many_cards and
     * transaction_not_permitted, is not declared here. Mapping an error to its message therefore
     * needs one explicit case per id; computing 2132018391 + index would land on that missing
     * value for index 16.
     */
    public static final int paymentsdk_error_credit_rejected = 2132018391;

    public static final int paymentsdk_error_expired_card = 2132018392;

    public static final int paymentsdk_error_fail_3ds = 2132018393;

    public static final int paymentsdk_error_invalid_processing_request = 2132018394;

    public static final int paymentsdk_error_limit_exceeded = 2132018395;

    public static final int paymentsdk_error_not_enough_funds = 2132018396;

    public static final int paymentsdk_error_payment_authorization_reject = 2132018397;

    public static final int paymentsdk_error_payment_cancelled = 2132018398;

    public static final int paymentsdk_error_payment_timeout = 2132018399;

    public static final int paymentsdk_error_promocode_already_used = 2132018400;

    public static final int paymentsdk_error_restricted_card = 2132018401;

    /**
     * The duplicate-binding error has a separate _hint string holding the next value; the two ids
     * are resolved independently.
     */
    public static final int paymentsdk_error_sbp_token_binding_duplicate = 2132018402;

    public static final int paymentsdk_error_sbp_token_binding_duplicate_hint = 2132018403;

    public static final int paymentsdk_error_technical_error = 2132018404;

    public static final int paymentsdk_error_title = 2132018405;

    public static final int paymentsdk_error_too_many_cards = 2132018406;

    public static final int paymentsdk_error_transaction_not_permitted = 2132018408;

    public static final int paymentsdk_error_user_cancelled = 2132018409;

    public static final int paymentsdk_exit_title = 2132018410;

    /**
     * first_name, last_name and phone each pair with an _error string. R$id has first_name,
     * last_name and phone fields as well, but those are view ids with different values, such as
     * 2131362474 for the view first_name against 2132018411 here.
     */
    public static final int paymentsdk_first_name = 2132018411;

    public static final int paymentsdk_first_name_error = 2132018412;

    public static final int paymentsdk_gpay_title = 2132018413;

    public static final int paymentsdk_header_title = 2132018414;

    public static final int paymentsdk_last_name = 2132018415;

    public static final int paymentsdk_last_name_error = 2132018416;

    /**
     * The thirteen license_agreement strings hold the consecutive values 2132018417 to 2132018429.
     * Each preview_ entry is a separate id from the full entry with the same suffix, such as
     * preview_terms_of_use at 2132018424 and terms_of_use at 2132018429.
     */
    public static final int paymentsdk_license_agreement_address = 2132018417;

    public static final int paymentsdk_license_agreement_agent = 2132018418;

    public static final int paymentsdk_license_agreement_kassa = 2132018419;

    public static final int paymentsdk_license_agreement_name = 2132018420;

    public static final int paymentsdk_license_agreement_ogrn = 2132018421;

    public static final int paymentsdk_license_agreement_preview_merchant = 2132018422;

    public static final int paymentsdk_license_agreement_preview_on_terms = 2132018423;

    public static final int paymentsdk_license_agreement_preview_terms_of_use = 2132018424;

    public static final int paymentsdk_license_agreement_preview_yb = 2132018425;

    public static final int paymentsdk_license_agreement_privacy_policy = 2132018426;

    public static final int paymentsdk_license_agreement_sbp = 2132018427;

    public static final int paymentsdk_license_agreement_schedule = 2132018428;

    public static final int paymentsdk_license_agreement_terms_of_use = 2132018429;

    public static final int paymentsdk_loading_title = 2132018430;

    public static final int paymentsdk_login = 2132018431;

    public static final int paymentsdk_login_done = 2132018432;

    public static final int paymentsdk_login_hint = 2132018433;

    public static final int paymentsdk_method_not_available = 2132018434;

    public static final int paymentsdk_mm_yy_title = 2132018435;

    /**
     * Values jump from 2132018435 on paymentsdk_mm_yy_title to 2132018445 here. The four pay_
     * strings that start here are separate ids.
     */
    public static final int paymentsdk_pay_sum = 2132018445;

    public static final int paymentsdk_pay_title = 2132018446;

    public static final int paymentsdk_pay_title_formatted = 2132018447;

    public static final int paymentsdk_pay_title_insert_data = 2132018448;

    public static final int paymentsdk_payment_brand_title = 2132018449;

    public static final int paymentsdk_payment_method_title = 2132018450;

    public static final int paymentsdk_personal_label = 2132018451;

    public static final int paymentsdk_phone = 2132018452;

    public static final int paymentsdk_phone_error = 2132018453;

    /**
     * The largest gap in this class falls here: paymentsdk_phone_error holds 2132018453 and this
     * field holds 2132018518, a step of 65.
     */
    public static final int paymentsdk_remember_card_title = 2132018518;

    /**
     * Both sbp agreement points have a _short variant holding the next value. The full and short
     * forms are separate ids, each resolved on its own.
     */
    public static final int paymentsdk_sbp_agreement_first_point = 2132018519;

    public static final int paymentsdk_sbp_agreement_first_point_short = 2132018520;

    public static final int paymentsdk_sbp_agreement_second_point = 2132018521;

    public static final int paymentsdk_sbp_agreement_second_point_short = 2132018522;

    public static final int paymentsdk_sbp_agreement_title = 2132018523;

    /**
     * sbp_another and sbp_another_bank, like sbp_choose_another and sbp_choose_another_bank
     * further on, are distinct ids with similar names. Picking the wrong one compiles and shows
     * different text.
     */
    public static final int paymentsdk_sbp_another = 2132018524;

    public static final int paymentsdk_sbp_another_bank = 2132018525;

    public static final int paymentsdk_sbp_back = 2132018526;

    public static final int paymentsdk_sbp_bank_app_failed_open = 2132018527;

    public static final int paymentsdk_sbp_bank_choose_title = 2132018528;

    public static final int paymentsdk_sbp_banks_not_found = 2132018529;

    public static final int paymentsdk_sbp_binding_waiting_title = 2132018530;

    public static final int paymentsdk_sbp_choose_another = 2132018531;

    public static final int paymentsdk_sbp_choose_another_bank = 2132018532;

    public static final int paymentsdk_sbp_continue = 2132018533;

    public static final int paymentsdk_sbp_empty_loading_title = 2132018534;

    public static final int paymentsdk_sbp_failed_load_bank_list = 2132018535;

    public static final int paymentsdk_sbp_no_banks_for_query = 2132018536;

    public static final int paymentsdk_sbp_open_bank_info = 2132018537;

    public static final int paymentsdk_sbp_open_bank_title = 2132018538;

    public static final int paymentsdk_sbp_open_payment = 2132018539;

    public static final int paymentsdk_sbp_paid_success = 2132018540;

    public static final int paymentsdk_sbp_payment_bank_not_open_description = 2132018541;

    public static final int paymentsdk_sbp_payment_bank_not_open_title = 2132018542;

    public static final int paymentsdk_sbp_payment_waiting_title = 2132018543;

    public static final int paymentsdk_sbp_search_hint = 2132018544;

    public static final int paymentsdk_sbp_select_info = 2132018545;

    public static final int paymentsdk_sbp_something_went_wrong = 2132018546;

    public static final int paymentsdk_sbp_something_went_wrong_description = 2132018547;

    /**
     * Within the sbp group, values skip 2132018548 before this field and 2132018550 after it.
     */
    public static final int paymentsdk_sbp_title = 2132018549;

    public static final int paymentsdk_sbp_try_again_button = 2132018551;

    public static final int paymentsdk_sbp_waiting_info = 2132018552;

    public static final int paymentsdk_select_method_button = 2132018554;

    public static final int paymentsdk_success_title = 2132018557;

    public static final int paymentsdk_unbind_done_button = 2132018560;

    public static final int paymentsdk_unbind_edit_button = 2132018561;

    public static final int paymentsdk_unbind_success_title = 2132018562;

    public static final int paymentsdk_update = 2132018563;

    public static final int paymentsdk_update_or_come_back_later = 2132018564;

    public static final int paymentsdk_wait_for_cvv_title = 2132018565;

    /**
     * The class ends at 2132018568. The values are fixed at build time, so reading them needs no
     * Context; only turning them into text does.
     */
    public static final int paymentsdk_wrong_card_number_message = 2132018566;

    public static final int paymentsdk_wrong_cvv_message = 2132018567;

    public static final int paymentsdk_wrong_date_message = 2132018568;
}
