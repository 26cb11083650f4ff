/*
 * Theme attribute ids for the payment screens. Each constant names an attribute, not a value. Code
 * resolves it against the current theme, for instance with Theme.resolveAttribute, to get the
 * color, drawable or flag that the active theme assigns.
 */
package com.yandex.payment.sdk;

public abstract class R$attr {

    public static final int paymentsdk_background = 2130969830;

    public static final int paymentsdk_bindCenterFooterText = 2130969831;

    public static final int paymentsdk_bindShowBrandIcon = 2130969832;

    public static final int paymentsdk_bindShowCloseButton = 2130969833;

    public static final int paymentsdk_brandIcon = 2130969835;

    public static final int paymentsdk_checkboxDrawable = 2130969836;

    public static final int paymentsdk_closeIcon = 2130969837;

    public static final int paymentsdk_closeIconBig = 2130969838;

    /**
     * Values jump from 2130969840 here to 2130969850 on the next field, so no attribute id can be
     * derived from a neighbour by adding one.
     */
    public static final int paymentsdk_compoundButtonTint = 2130969840;

    public static final int paymentsdk_focusedButtonBackground = 2130969850;

    public static final int paymentsdk_fullBackground = 2130969851;

    public static final int paymentsdk_iconColorTint = 2130969855;

    public static final int paymentsdk_paymentCellElements = 2130969869;

    public static final int paymentsdk_progressBarColor = 2130969883;

    public static final int paymentsdk_selectShowBrandIcon = 2130969886;

    public static final int paymentsdk_topHandleColor = 2130969892;
}
