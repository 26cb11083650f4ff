/*
 * Holds int ids of dimension resources, the kind that Resources.getDimensionPixelSize takes. The
 * field padding and progress size are inline constants. The four card-number width ids are set in
 * the static block and read at run time.
 */
package com.yandex.payment.sdk.ui;

public abstract class R$dimen {
    public static final int paymentsdk_prebuilt_card_input_field_padding = 0x7f0704d1;
    public static final int paymentsdk_prebuilt_card_number_input_collapsed_width;
    public static final int paymentsdk_prebuilt_card_number_input_expanded_width;
    public static final int paymentsdk_prebuilt_dk_card_number_input_collapsed_width;
    public static final int paymentsdk_prebuilt_dk_card_number_input_expanded_width;
    public static final int paymentsdk_progress_size = 0x7f0704d6;

    static {
        paymentsdk_prebuilt_card_number_input_collapsed_width = 0x7f0704d2;
        paymentsdk_prebuilt_card_number_input_expanded_width = 0x7f0704d3;
        paymentsdk_prebuilt_dk_card_number_input_collapsed_width = 0x7f0704d4;
        paymentsdk_prebuilt_dk_card_number_input_expanded_width = 0x7f0704d5;
    }
}
