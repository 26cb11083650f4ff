/*
 * Integer IDs of the SDK's color resources. Code passes them to Android resource APIs to get the
 * actual color, so each value here is only a key, not an ARGB color.
 */
package com.yandex.fintechsdk.resources;

/**
 * Abstract, so it cannot be instantiated directly; only the static fields are used. Each value is
 * a compile-time constant, so changing one means recompiling every class that reads it.
 */
public abstract class R$color {
    public static final int finsdk_alert_button_text = 0x7f0600f9;
    public static final int finsdk_border_icon = 0x7f0600fa;
    public static final int finsdk_border_icon_inverted = 0x7f0600fb;
    public static final int finsdk_bottom_sheet_drag_indicator = 0x7f0600fc;
    public static final int finsdk_button_disabled = 0x7f0600fd;
    public static final int finsdk_button_primary_normal = 0x7f0600fe;
    public static final int finsdk_button_primary_pressed = 0x7f0600ff;
    public static final int finsdk_button_secondary_normal = 0x7f060100;
    public static final int finsdk_color_1_400 = 0x7f060101;
    public static final int finsdk_color_4_300 = 0x7f060102;
    /**
     * Values follow the string order of the names, not the numeric order of the suffixes. For
     * example, finsdk_default_50 (0x7f060108) comes after finsdk_default_400 (0x7f060107) and
     * before finsdk_default_600 (0x7f060109).
     */
    public static final int finsdk_default_0 = 0x7f060103;
    public static final int finsdk_default_100 = 0x7f060104;
    public static final int finsdk_default_200 = 0x7f060105;
    public static final int finsdk_default_300 = 0x7f060106;
    public static final int finsdk_default_400 = 0x7f060107;
    public static final int finsdk_default_50 = 0x7f060108;
    public static final int finsdk_default_600 = 0x7f060109;
    public static final int finsdk_default_700 = 0x7f06010a;
    public static final int finsdk_default_800 = 0x7f06010b;
    public static final int finsdk_default_900 = 0x7f06010c;
    public static final int finsdk_edit_text_cursor = 0x7f06010d;
    public static final int finsdk_fullscreen_shimmer_color = 0x7f06010e;
    public static final int finsdk_pay_logo = 0x7f06010f;
    public static final int finsdk_payment_button_card_background = 0x7f060110;
    public static final int finsdk_payment_button_edge_effect = 0x7f060111;
    public static final int finsdk_shimmer_highlight_skeleton = 0x7f060112;
    public static final int finsdk_surface_elevated_0 = 0x7f060113;
    public static final int finsdk_text_negative = 0x7f060114;
    /**
     * Inverted variants such as finsdk_text_primary_inverted have their own IDs. Nothing in this
     * class links a color to its inverted partner.
     */
    public static final int finsdk_text_primary = 0x7f060115;
    public static final int finsdk_text_primary_inverted = 0x7f060116;
    public static final int finsdk_text_secondary = 0x7f060117;
    public static final int finsdk_text_tertiary = 0x7f060118;
    public static final int finsdk_text_tertiary_inverted = 0x7f060119;
}
