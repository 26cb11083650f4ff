/*
 * Fixed int constants, one per card input width or icon measure named below, so code can refer to
 * them by name instead of by number.
 */
package com.yandex.fintechsdk.features.bdui;

public abstract class R$dimen {
    public static final int finsdk_card_cvv_input_width = 2131165516;
    public static final int finsdk_card_expiration_date_input_width = 2131165517;
    public static final int finsdk_card_icon_spacing = 2131165518;
    public static final int finsdk_card_icon_width = 2131165519;
    public static final int finsdk_card_number_input_collapsed_width = 2131165520;
}
