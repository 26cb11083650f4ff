/*
 * Holds one integer resource id, the kind that Resources.getInteger takes, set to 0x7f0b0059 when
 * the class initialises and read at run time.
 */
package com.yandex.payment.sdk.ui;

public abstract class R$integer {
    public static final int paymentsdk_prebuilt_card_number_animation_duration;

    static {
        paymentsdk_prebuilt_card_number_animation_duration = 0x7f0b0059;
    }
}
