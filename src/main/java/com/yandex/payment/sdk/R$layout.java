/*
 * Layout resource ids, passed to Activity.setContentView or LayoutInflater.inflate to build a view
 * tree from XML. Each inflate call builds a new tree, and the views inside it are then found with
 * the R$id constants. A layout id given where another resource type is expected compiles, since
 * all are ints, but fails at run time.
 */
package com.yandex.payment.sdk;

public abstract class R$layout {

    /**
     * The prefixes activity_, fragment_, layout_, item_ and view_ are naming only; nothing in
     * these constants limits where a layout is inflated.
     */
    public static final int paymentsdk_activity_bind = 2131558763;

    public static final int paymentsdk_activity_challenger = 2131558764;

    public static final int paymentsdk_activity_payment = 2131558765;

    public static final int paymentsdk_activity_preselect = 2131558766;

    /**
     * Values jump from 2131558767 here to 2131558770 on the next field, so no layout id is derived
     * by adding to another.
     */
    public static final int paymentsdk_activity_transport_card = 2131558767;

    public static final int paymentsdk_challenger_input_view = 2131558770;

    public static final int paymentsdk_fragment_bind = 2131558791;

    public static final int paymentsdk_fragment_continue = 2131558792;

    public static final int paymentsdk_fragment_license = 2131558793;

    public static final int paymentsdk_fragment_new_bind = 2131558794;

    public static final int paymentsdk_fragment_result = 2131558795;

    public static final int paymentsdk_fragment_sbp = 2131558796;

    public static final int paymentsdk_fragment_sbp_challenger = 2131558797;

    public static final int paymentsdk_fragment_sbp_challenger_no_attemts = 2131558798;

    public static final int paymentsdk_fragment_sbp_full = 2131558799;

    public static final int paymentsdk_fragment_select = 2131558800;

    public static final int paymentsdk_fragment_webview = 2131558801;

    public static final int paymentsdk_item_no_bank = 2131558803;

    public static final int paymentsdk_item_payment_method_cvv_card = 2131558805;

    public static final int paymentsdk_layout_confirm_exit = 2131558807;

    /**
     * Several sbp layouts have a _full twin holding the next value, as with 2131558808 here and
     * 2131558809 below. Each twin is its own layout, so a view id must exist in whichever one was
     * inflated for findViewById to return that view.
     */
    public static final int paymentsdk_layout_sbp_choose_bank = 2131558808;

    public static final int paymentsdk_layout_sbp_choose_bank_full = 2131558809;

    public static final int paymentsdk_layout_sbp_empty_loading = 2131558810;

    public static final int paymentsdk_layout_sbp_empty_loading_full = 2131558811;

    public static final int paymentsdk_layout_sbp_error = 2131558812;

    public static final int paymentsdk_layout_sbp_error_full = 2131558813;

    public static final int paymentsdk_layout_sbp_loading = 2131558814;

    public static final int paymentsdk_layout_sbp_loading_full = 2131558815;

    public static final int paymentsdk_layout_transport_error = 2131558816;

    public static final int paymentsdk_snackbar_layout = 2131558819;

    public static final int paymentsdk_splash_activity = 2131558820;

    public static final int paymentsdk_view_card_number = 2131558821;

    public static final int paymentsdk_view_cvn = 2131558822;

    public static final int paymentsdk_view_expiration_date = 2131558824;

    public static final int paymentsdk_view_personal_info = 2131558827;
}
