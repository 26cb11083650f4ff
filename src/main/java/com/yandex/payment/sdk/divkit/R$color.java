/*
 * Maps color names to int resource IDs held as static final compile-time constants, which Java
 * copies into every class that reads them, so a changed value only reaches those classes once they
 * are rebuilt.
 */
package com.yandex.payment.sdk.divkit;

public abstract class R$color
{
    /**
     * Each plain name in this group has a Dark-suffixed twin exactly one higher, as 2131100798 for
     * blurColor and 2131100799 for blurColorDark.
     */
    public static final int paymentsdk_blurColor = 2131100798;
    public static final int paymentsdk_blurColorDark = 2131100799;
    public static final int paymentsdk_cursorColor = 2131100804;
    public static final int paymentsdk_cursorColorDark = 2131100805;
    /**
     * These three divkit text colors have no Dark twin and take the consecutive values 2131100808
     * to 2131100810.
     */
    public static final int paymentsdk_divkit_error_text_color = 2131100808;
    public static final int paymentsdk_divkit_primary_text_color = 2131100809;
    public static final int paymentsdk_divkit_success_cvv_color = 2131100810;
    public static final int paymentsdk_iconTintColor = 2131100812;
    public static final int paymentsdk_iconTintColorDark = 2131100813;
    public static final int paymentsdk_inputHintColor = 2131100815;
    public static final int paymentsdk_inputHintColorDark = 2131100816;
    public static final int paymentsdk_inputTextColor = 2131100817;
    public static final int paymentsdk_inputTextColorDark = 2131100818;
    public static final int paymentsdk_inputTitleColor = 2131100819;
    public static final int paymentsdk_inputTitleColorDark = 2131100820;
}
