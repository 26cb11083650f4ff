/*
 * Holds int view ids, the kind that View.findViewById takes to find a view inside an inflated
 * layout. All but one of the fifty-three fields are blank finals set in the static block. Callers
 * therefore read nearly every id from this class at run time instead of having it built in.
 */
package com.yandex.payment.sdk.ui;

/**
 * Abstract and static-only, with no instances or state. Java runs the static block before the
 * first outside read of any field, so callers never see a blank id at its default 0.
 */
public abstract class R$id {
    /**
     * This blank final is not a constant expression, so a switch over view ids can't use
     * action_button as a case label; an if comparison works instead. Its value 0x7f0a004d comes
     * from the static block.
     */
    public static final int action_button;
    public static final int back_button;
    public static final int back_button_space;
    public static final int brand_icon;
    public static final int brand_image;
    public static final int close_button;
    public static final int cvn_view;
    public static final int exitButtonView;
    public static final int field;
    public static final int header_layout;
    public static final int hint;
    public static final int layout;
    public static final int pay_subtotal_text;
    public static final int pay_text;
    public static final int pay_total_text;
    public static final int payment_method_icon;
    public static final int payment_method_radio_button;
    public static final int payment_method_right_icon;
    public static final int payments_method_container;
    public static final int payments_method_subtitle;
    /**
     * The only inline field in this class. Its id 0x7f0a04ad lies between payments_method_subtitle
     * (0x7f0a04ac) and payments_method_title (0x7f0a04ae), but only this one is built into
     * callers. A new value here needs those callers recompiled, while its two neighbours take
     * effect at once.
     */
    public static final int payments_method_text_container = 0x7f0a04ad;
    public static final int payments_method_title;
    public static final int paymentsdk_bank_container;
    public static final int paymentsdk_bank_divider;
    public static final int paymentsdk_bank_icon;
    public static final int paymentsdk_bank_radio_button;
    public static final int paymentsdk_bank_title;
    public static final int paymentsdk_prebuilt_card_binding_layout;
    public static final int paymentsdk_prebuilt_card_number_input;
    public static final int paymentsdk_prebuilt_card_number_to_expiration_date_space;
    public static final int paymentsdk_prebuilt_card_number_to_scanner_space;
    public static final int paymentsdk_prebuilt_card_root_layout;
    public static final int paymentsdk_prebuilt_card_scanner;
    public static final int paymentsdk_prebuilt_cvn_field;
    public static final int paymentsdk_prebuilt_cvn_input;
    public static final int paymentsdk_prebuilt_cvn_input_label;
    public static final int paymentsdk_prebuilt_cvn_input_text;
    public static final int paymentsdk_prebuilt_cvn_layout;
    public static final int paymentsdk_prebuilt_error_text;
    public static final int paymentsdk_prebuilt_expiration_date_input;
    public static final int paymentsdk_prebuilt_expiration_date_input_label;
    public static final int paymentsdk_prebuilt_expiration_date_input_text;
    public static final int paymentsdk_prebuilt_expiration_date_to_cvn_space;
    public static final int paymentsdk_prebuilt_pan_input_label;
    public static final int paymentsdk_prebuilt_pan_input_text;
    public static final int progress_bar;
    public static final int result_image;
    public static final int result_subtitle;
    public static final int result_text;
    public static final int root_layout;
    public static final int sbp_icon;
    public static final int title_text;
    public static final int topContainer;

    static {
        // Assigns the fifty-two blank finals one per statement, in declaration order; a field left
        // out or assigned twice fails to compile. The values rise with field order but leave gaps,
        // for example 0x7f0a00ed for brand_image then 0x7f0a0159 for close_button. One id can't be
        // worked out from another by counting.
        action_button = 0x7f0a004d;
        back_button = 0x7f0a00bf;
        back_button_space = 0x7f0a00c0;
        brand_icon = 0x7f0a00ec;
        brand_image = 0x7f0a00ed;
        close_button = 0x7f0a0159;
        cvn_view = 0x7f0a019f;
        exitButtonView = 0x7f0a025b;
        field = 0x7f0a0277;
        header_layout = 0x7f0a030f;
        hint = 0x7f0a0318;
        layout = 0x7f0a0392;
        pay_subtotal_text = 0x7f0a04a4;
        pay_text = 0x7f0a04a5;
        pay_total_text = 0x7f0a04a6;
        payment_method_icon = 0x7f0a04a7;
        payment_method_radio_button = 0x7f0a04a8;
        payment_method_right_icon = 0x7f0a04a9;
        payments_method_container = 0x7f0a04ab;
        payments_method_subtitle = 0x7f0a04ac;
        payments_method_title = 0x7f0a04ae;
        paymentsdk_bank_container = 0x7f0a04b2;
        paymentsdk_bank_divider = 0x7f0a04b3;
        paymentsdk_bank_icon = 0x7f0a04b4;
        paymentsdk_bank_radio_button = 0x7f0a04b5;
        paymentsdk_bank_title = 0x7f0a04b6;
        paymentsdk_prebuilt_card_binding_layout = 0x7f0a04c0;
        paymentsdk_prebuilt_card_number_input = 0x7f0a04c1;
        paymentsdk_prebuilt_card_number_to_expiration_date_space = 0x7f0a04c2;
        paymentsdk_prebuilt_card_number_to_scanner_space = 0x7f0a04c3;
        paymentsdk_prebuilt_card_root_layout = 0x7f0a04c4;
        paymentsdk_prebuilt_card_scanner = 0x7f0a04c5;
        // The value 0x7f0a04c7 skips 0x7f0a04c6, which follows the scanner's 0x7f0a04c5; no field
        // in this class holds the skipped value.
        paymentsdk_prebuilt_cvn_field = 0x7f0a04c7;
        paymentsdk_prebuilt_cvn_input = 0x7f0a04c8;
        paymentsdk_prebuilt_cvn_input_label = 0x7f0a04c9;
        paymentsdk_prebuilt_cvn_input_text = 0x7f0a04ca;
        paymentsdk_prebuilt_cvn_layout = 0x7f0a04cb;
        paymentsdk_prebuilt_error_text = 0x7f0a04cc;
        paymentsdk_prebuilt_expiration_date_input = 0x7f0a04cd;
        paymentsdk_prebuilt_expiration_date_input_label = 0x7f0a04ce;
        paymentsdk_prebuilt_expiration_date_input_text = 0x7f0a04cf;
        paymentsdk_prebuilt_expiration_date_to_cvn_space = 0x7f0a04d0;
        paymentsdk_prebuilt_pan_input_label = 0x7f0a04d1;
        paymentsdk_prebuilt_pan_input_text = 0x7f0a04d2;
        progress_bar = 0x7f0a0513;
        result_image = 0x7f0a0540;
        result_subtitle = 0x7f0a0541;
        result_text = 0x7f0a0542;
        root_layout = 0x7f0a0553;
        sbp_icon = 0x7f0a0565;
        title_text = 0x7f0a06a0;
        topContainer = 0x7f0a06aa;
    }
}
