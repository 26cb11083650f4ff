/*
 * Color resource ids. An id is not an ARGB value: it must go through Resources.getColor or
 * ContextCompat.getColor, which return the color for the current configuration. Passing the raw
 * int to a setter that takes ARGB paints with the id's bits instead. Ids of every resource type
 * are plain ints, so the compiler cannot catch a color id used where a drawable id is wanted; that
 * mistake fails only at run time.
 */
package com.yandex.payment.sdk;

public abstract class R$color {

    public static final int paymentsdk_black = 2131100796;

    public static final int paymentsdk_black50 = 2131100797;

    /**
     * Most colors here come in pairs whose Dark twin holds the next value, as with 2131100798 here
     * and 2131100799 below. The pairing exists only in the names, and the caller chooses the twin
     * that suits the theme.
     */
    public static final int paymentsdk_blurColor = 2131100798;

    public static final int paymentsdk_blurColorDark = 2131100799;

    public static final int paymentsdk_cell_title_text_dark = 2131100800;

    public static final int paymentsdk_cell_title_text_light = 2131100801;

    public static final int paymentsdk_colorControlActivated = 2131100802;

    public static final int paymentsdk_cursorColor = 2131100804;

    public static final int paymentsdk_cursorColorDark = 2131100805;

    public static final int paymentsdk_defaultPressedColor = 2131100806;

    public static final int paymentsdk_defaultPressedColorDark = 2131100807;

    public static final int paymentsdk_highlightColor = 2131100811;

    public static final int paymentsdk_iconTintColor = 2131100812;

    public static final int paymentsdk_iconTintColorDark = 2131100813;

    /**
     * paymentsdk_inputErrorTextColor has no Dark twin, unlike the input colors that follow it.
     */
    public static final int paymentsdk_inputErrorTextColor = 2131100814;

    public static final int paymentsdk_inputHintColor = 2131100815;

    public static final int paymentsdk_inputHintColorDark = 2131100816;

    public static final int paymentsdk_inputTextColor = 2131100817;

    public static final int paymentsdk_inputTextColorDark = 2131100818;

    public static final int paymentsdk_inputTitleColor = 2131100819;

    public static final int paymentsdk_inputTitleColorDark = 2131100820;

    public static final int paymentsdk_nfcDialogText = 2131100825;

    public static final int paymentsdk_onyx = 2131100828;

    public static final int paymentsdk_payments_pay_button_text_dark = 2131100829;

    public static final int paymentsdk_payments_pay_button_text_light = 2131100830;

    public static final int paymentsdk_red = 2131100831;

    public static final int paymentsdk_snackbarBackgroundColorDark = 2131100833;

    public static final int paymentsdk_snackbarTextColor = 2131100834;

    public static final int paymentsdk_textSecondaryDark = 2131100835;

    public static final int paymentsdk_textSecondaryLight = 2131100836;

    public static final int paymentsdk_transportCardSheetNavigationBarColor = 2131100837;

    public static final int paymentsdk_transportCardSheetNavigationBarColorDark = 2131100838;

    public static final int paymentsdk_white = 2131100839;

    public static final int paymentsdk_white200 = 2131100840;
}
