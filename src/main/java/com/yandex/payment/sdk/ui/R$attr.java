/*
 * Maps the SDK's theme attribute names to int resource ids, the kind that Theme.resolveAttribute
 * and obtainStyledAttributes take. Thirty fields get their id in the declaration. Thirteen are
 * blank finals that the static block fills in, and the two kinds reach callers differently. Java
 * runs the static block before any outside read of a field, so no caller sees a blank field still
 * at 0.
 */
package com.yandex.payment.sdk.ui;

/**
 * Declared abstract with only static fields, so it is never instantiated and holds no state. Every
 * value here begins 0x7f04, which no other class in these files uses, so an id from here never
 * equals an id from those classes.
 */
public abstract class R$attr {
    /**
     * Its literal in the declaration makes this a constant variable, so a class that reads it has
     * 0x7f0404e3 built in when that class is compiled. A new number here reaches that class only
     * after it is recompiled.
     */
    public static final int paymentsdk_3ds_navigation_bar_background = 0x7f0404e3;
    public static final int paymentsdk_alternateButtonBackground = 0x7f0404e4;
    /**
     * This blank final is not a constant expression. Callers load it from this class at run time,
     * so it can't be a switch case label or an annotation value; its id 0x7f0404e5 is set in the
     * static block.
     */
    public static final int paymentsdk_alternativePrimaryTextColor;
    public static final int paymentsdk_brandButtonIcon = 0x7f0404ea;
    public static final int paymentsdk_brandIcon;
    public static final int paymentsdk_closeIcon = 0x7f0404ed;
    public static final int paymentsdk_dk_defaultPressedColor = 0x7f0404f5;
    public static final int paymentsdk_dk_iconColorTint = 0x7f0404f6;
    public static final int paymentsdk_dk_progress_color = 0x7f0404f7;
    public static final int paymentsdk_dk_progress_drawable = 0x7f0404f8;
    public static final int paymentsdk_errorInputColor = 0x7f0404f9;
    public static final int paymentsdk_focusedButtonBackground = 0x7f0404fa;
    public static final int paymentsdk_iconColorTint = 0x7f0404ff;
    public static final int paymentsdk_is_light_theme;
    public static final int paymentsdk_navigationArrowColor = 0x7f040506;
    public static final int paymentsdk_newCardIcon;
    public static final int paymentsdk_payButtonBackground;
    public static final int paymentsdk_payButtonSubtotalTextAppearance;
    public static final int paymentsdk_payButtonTextAppearance;
    public static final int paymentsdk_payButtonTotalTextAppearance;
    public static final int paymentsdk_paymentCellBackground = 0x7f04050c;
    public static final int paymentsdk_paymentCellSecondaryTextColor = 0x7f04050e;
    public static final int paymentsdk_paymentCellTextColor = 0x7f04050f;
    public static final int paymentsdk_prebuilt_backButtonPrimary = 0x7f040510;
    public static final int paymentsdk_prebuilt_cardNumberHintColor;
    public static final int paymentsdk_prebuilt_cardNumberPlaceholderColor = 0x7f040512;
    public static final int paymentsdk_prebuilt_cardNumberTextColor = 0x7f040513;
    public static final int paymentsdk_prebuilt_divkitBlurColor = 0x7f040514;
    public static final int paymentsdk_prebuilt_divkitCardNumberHintColor = 0x7f040515;
    public static final int paymentsdk_prebuilt_divkitCardNumberTextColor = 0x7f040516;
    public static final int paymentsdk_prebuilt_divkitCursorColor = 0x7f040517;
    public static final int paymentsdk_prebuilt_divkitInputTitleTextColor;
    public static final int paymentsdk_prebuilt_selectShowBrandIcon = 0x7f040519;
    public static final int paymentsdk_prebuilt_uncheckedColor = 0x7f04051a;
    public static final int paymentsdk_progressResultCenterBrandIcon;
    public static final int paymentsdk_radioButton = 0x7f04051d;
    public static final int paymentsdk_showFooterOnSelectOnly;
    public static final int paymentsdk_snackbar_background_color = 0x7f040520;
    public static final int paymentsdk_snackbar_text_color = 0x7f040521;
    public static final int paymentsdk_textCursorColor = 0x7f040522;
    public static final int paymentsdk_textFieldTintColor = 0x7f040523;
    public static final int paymentsdk_topHandleColor = 0x7f040524;
    public static final int paymentsdk_warning_icon;

    static {
        // Runs once during class initialisation. Each blank final above must be assigned exactly
        // once here or the class won't compile, and no assignment reads another field, so their
        // order can change freely.
        paymentsdk_alternativePrimaryTextColor = 0x7f0404e5;
        paymentsdk_brandIcon = 0x7f0404eb;
        paymentsdk_is_light_theme = 0x7f040505;
        paymentsdk_newCardIcon = 0x7f040507;
        paymentsdk_payButtonBackground = 0x7f040508;
        paymentsdk_payButtonSubtotalTextAppearance = 0x7f040509;
        paymentsdk_payButtonTextAppearance = 0x7f04050a;
        paymentsdk_payButtonTotalTextAppearance = 0x7f04050b;
        paymentsdk_prebuilt_cardNumberHintColor = 0x7f040511;
        paymentsdk_prebuilt_divkitInputTitleTextColor = 0x7f040518;
        paymentsdk_progressResultCenterBrandIcon = 0x7f04051c;
        paymentsdk_showFooterOnSelectOnly = 0x7f04051f;
        paymentsdk_warning_icon = 0x7f040525;
    }
}
