/*
 * Integer IDs of the SDK's drawable resources: backgrounds, icons, card-network logos, and the
 * loading and splash images. The constants are keys for Android resource lookups and hold no image
 * data.
 */
package com.yandex.fintechsdk.resources;

/**
 * The 32 values run consecutively from 0x7f080224 to 0x7f080243 in name order, and no two
 * constants share a value.
 */
public abstract class R$drawable {
    public static final int finsdk_bg_main_button_boxed = 0x7f080224;
    public static final int finsdk_bg_radius_0 = 0x7f080225;
    public static final int finsdk_bg_radius_12 = 0x7f080226;
    public static final int finsdk_bg_radius_16 = 0x7f080227;
    public static final int finsdk_bg_radius_16_inverted = 0x7f080228;
    public static final int finsdk_bg_radius_20 = 0x7f080229;
    public static final int finsdk_bg_radius_24 = 0x7f08022a;
    public static final int finsdk_bg_radius_26 = 0x7f08022b;
    public static final int finsdk_bg_radius_8 = 0x7f08022c;
    public static final int finsdk_bg_radius_top_24 = 0x7f08022d;
    public static final int finsdk_bg_round = 0x7f08022e;
    public static final int finsdk_cursor = 0x7f08022f;
    public static final int finsdk_ic_arrow_left = 0x7f080230;
    public static final int finsdk_ic_avatar_placeholder = 0x7f080231;
    /**
     * Each card-network icon has its own ID, including finsdk_ic_card_network_unknown. This class
     * only declares the IDs and holds no mapping from a card to its icon.
     */
    public static final int finsdk_ic_card_network_amex = 0x7f080232;
    public static final int finsdk_ic_card_network_discover = 0x7f080233;
    public static final int finsdk_ic_card_network_humocard = 0x7f080234;
    public static final int finsdk_ic_card_network_jcb = 0x7f080235;
    public static final int finsdk_ic_card_network_maestro = 0x7f080236;
    public static final int finsdk_ic_card_network_mastercard = 0x7f080237;
    public static final int finsdk_ic_card_network_mir = 0x7f080238;
    public static final int finsdk_ic_card_network_unionpay = 0x7f080239;
    public static final int finsdk_ic_card_network_unknown = 0x7f08023a;
    public static final int finsdk_ic_card_network_uzcard = 0x7f08023b;
    public static final int finsdk_ic_card_network_visa = 0x7f08023c;
    public static final int finsdk_ic_card_network_visa_electron = 0x7f08023d;
    public static final int finsdk_ic_close = 0x7f08023e;
    public static final int finsdk_ic_loading_circle = 0x7f08023f;
    /**
     * The black and red logo variants are separate resources with their own IDs, 0x7f080240 and
     * 0x7f080241.
     */
    public static final int finsdk_ic_pay_logo_black = 0x7f080240;
    public static final int finsdk_ic_pay_logo_red = 0x7f080241;
    public static final int finsdk_ic_pay_splash = 0x7f080242;
    public static final int finsdk_ic_warning = 0x7f080243;
}
