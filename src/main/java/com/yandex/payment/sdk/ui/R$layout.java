/*
 * Holds int ids of layout resources, the kind that LayoutInflater.inflate and
 * Activity.setContentView take to build a view tree. Twelve of the thirteen fields are blank
 * finals set in the static block.
 */
package com.yandex.payment.sdk.ui;

public abstract class R$layout {
    public static final int paymentsdk_card_input_view_impl;
    public static final int paymentsdk_card_number_input;
    public static final int paymentsdk_cvn_input;
    public static final int paymentsdk_cvn_input_view_impl;
    public static final int paymentsdk_expiration_date_input;
    public static final int paymentsdk_item_bank_app;
    public static final int paymentsdk_item_payment_method;
    public static final int paymentsdk_item_payment_method_new_cvv_card;
    public static final int paymentsdk_view_email;
    public static final int paymentsdk_view_header;
    public static final int paymentsdk_view_payment_button;
    /**
     * The one inline constant here: callers get 0x7f0d01ac built in. Its neighbour
     * paymentsdk_view_progress_result_full (0x7f0d01ad) is read at run time, so only this id can
     * be a switch case label.
     */
    public static final int paymentsdk_view_progress_result = 0x7f0d01ac;
    public static final int paymentsdk_view_progress_result_full;

    static {
        paymentsdk_card_input_view_impl = 0x7f0d0170;
        paymentsdk_card_number_input = 0x7f0d0171;
        paymentsdk_cvn_input = 0x7f0d0173;
        paymentsdk_cvn_input_view_impl = 0x7f0d0174;
        paymentsdk_expiration_date_input = 0x7f0d0186;
        paymentsdk_item_bank_app = 0x7f0d0192;
        paymentsdk_item_payment_method = 0x7f0d0194;
        paymentsdk_item_payment_method_new_cvv_card = 0x7f0d0196;
        paymentsdk_view_email = 0x7f0d01a7;
        paymentsdk_view_header = 0x7f0d01a9;
        paymentsdk_view_payment_button = 0x7f0d01aa;
        paymentsdk_view_progress_result_full = 0x7f0d01ad;
    }
}
