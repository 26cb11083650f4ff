/*
 * Maps layout names to int resource IDs as static final compile-time constants used to inflate
 * screens and views, with values rising in the same order as the sorted names.
 */
package com.yandex.payment.sdk.divkit;

public abstract class R$layout
{
    public static final int dk_select_fragment_layout = 2131558500;
    public static final int paymentsdk_cvv_confirm_fragment_layout = 2131558773;
    public static final int paymentsdk_divkit_bank_search_input_layout = 2131558774;
    public static final int paymentsdk_divkit_button_loading_view = 2131558775;
    public static final int paymentsdk_divkit_cvn_input_view = 2131558776;
    public static final int paymentsdk_divkit_fragment_sbp = 2131558777;
    public static final int paymentsdk_dk_bind_card_fragment = 2131558778;
    /**
     * The card input view and its three field layouts, for card number, CVN and expiration date,
     * each have their own ID, separate from the divkit CVN input view.
     */
    public static final int paymentsdk_dk_card_input_view_impl = 2131558779;
    public static final int paymentsdk_dk_card_number_input = 2131558780;
    public static final int paymentsdk_dk_challenger_fragment = 2131558781;
    public static final int paymentsdk_dk_challenger_input_view = 2131558782;
    public static final int paymentsdk_dk_cvn_input = 2131558783;
    public static final int paymentsdk_dk_exit_fragment = 2131558784;
    public static final int paymentsdk_dk_expiration_date_input = 2131558785;
    public static final int paymentsdk_dk_license_fragment = 2131558786;
    public static final int paymentsdk_dk_preselect_fragment = 2131558787;
    /**
     * The dk progress layout at 2131558788 and the plain paymentsdk progress layout at 2131558818
     * are different resources, so the two are not interchangeable.
     */
    public static final int paymentsdk_dk_progress_layout = 2131558788;
    public static final int paymentsdk_dk_result_fragment = 2131558789;
    public static final int paymentsdk_number_view = 2131558817;
    public static final int paymentsdk_progress_layout = 2131558818;
}
