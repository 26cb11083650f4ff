/*
 * Fixed int constants naming layouts; the binding classes pass four of them,
 * finsdk_view_card_input_main, finsdk_view_card_pan_input, finsdk_view_date_expired_input and
 * finsdk_view_secret_code_input, to LayoutInflater.inflate.
 */
package com.yandex.fintechsdk.features.bdui;

public abstract class R$layout {
    public static final int finsdk_view_date_expired_input = 2131558517;
    public static final int finsdk_fragment_bdui = 2131558509;
    public static final int finsdk_view_secret_code_input = 2131558518;
    public static final int finsdk_view_card_pan_input = 2131558516;
    public static final int finsdk_view_card_input_main = 2131558515;
    public static final int finsdk_view_card_input_collapsed_card_pan = 2131558514;
}
