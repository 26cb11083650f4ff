/*
 * Holds integer style resource IDs for the payment kit: a bottom sheet style plus a dark and a
 * light theme.
 */
package com.yandex.fintechsdk.flows.payment.kit;

public abstract class R$style {
    public static final int Finsdk_PaymentKit_BottomSheet;
    public static final int Finsdk_PaymentKit_Dark;
    public static final int Finsdk_PaymentKit_Light;

    static {
        Finsdk_PaymentKit_BottomSheet = 2132083053;
        Finsdk_PaymentKit_Dark = 2132083054;
        Finsdk_PaymentKit_Light = 2132083055;
    }
}
