/*
 * Declares fixed integer identifiers, one per styling attribute name, which other code looks up by
 * field name rather than by value.
 */
package com.yandex.payment.sdk.divkit_api;

public abstract class R$attr {

    public static final int paymentsdk_closeIcon_color = 2130969839;

    public static final int paymentsdk_cvv_background_color = 2130969841;

    public static final int paymentsdk_cvv_input_text_color = 2130969844;

    public static final int paymentsdk_cvv_input_background = 2130969842;

    public static final int paymentsdk_cvv_input_blur_color = 2130969843;
}
