/*
 * Style and theme ids. A theme id applied with Activity.setTheme affects only views inflated after
 * the call, so it has to come before setContentView. A text appearance id is applied with
 * TextView.setTextAppearance.
 */
package com.yandex.payment.sdk;

public abstract class R$style {

    public static final int PaymentsdkCheckBox = 2132083253;

    public static final int PaymentsdkTextAppearance_PayButton = 2132083255;

    public static final int PaymentsdkTextAppearance_PayButtonSubtotal = 2132083259;

    public static final int PaymentsdkTextAppearance_PayButtonSubtotal_Dark = 2132083260;

    public static final int PaymentsdkTextAppearance_PayButtonSubtotal_Light = 2132083261;

    /**
     * Declaration order does not follow value order. The PayButtonSubtotal fields above hold
     * 2132083259 to 2132083261, while this field and the next hold 2132083256 and 2132083257.
     */
    public static final int PaymentsdkTextAppearance_PayButton_Dark = 2132083256;

    public static final int PaymentsdkTextAppearance_PayButton_Light = 2132083257;

    public static final int PaymentsdkTextAppearance_PayButton_Login = 2132083258;

    public static final int PaymentsdkTextAppearance_Payments_Hint = 2132083262;

    public static final int PaymentsdkTextAppearance_Title = 2132083263;

    public static final int PaymentsdkTextInput = 2132083264;

    public static final int PaymentsdkYaTheme_Payments_Dark = 2132083266;

    public static final int PaymentsdkYaTheme_Payments_Light = 2132083267;

    public static final int PaymentsdkYaTheme_TransportCards_Dark = 2132083268;

    public static final int PaymentsdkYaTheme_TransportCards_Light = 2132083269;
}
