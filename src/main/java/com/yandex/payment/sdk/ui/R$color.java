/*
 * Holds one colour resource id as a blank final, set to 0x7f0604a0 when the class initialises.
 */
package com.yandex.payment.sdk.ui;

public abstract class R$color {
    public static final int paymentsdk_sbp_main_color;

    static {
        paymentsdk_sbp_main_color = 0x7f0604a0;
    }
}
