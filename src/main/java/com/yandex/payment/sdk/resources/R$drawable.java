/*
 * Holds integer drawable resource IDs whose names refer to card networks, banks and payment
 * methods. Every field is a static final int left blank at declaration and assigned exactly once
 * in the static initializer, which runs when the class is first initialized. Most names pair a
 * _dark and a _light variant. A separate paymentsdk_dk_ic_ group repeats several of the networks
 * under its own names.
 */
package com.yandex.payment.sdk.resources;

/**
 * Declared abstract, so it cannot be instantiated directly; callers only read its static fields.
 */
public abstract class R$drawable {

    /**
     * In the paymentsdk_dk_ic_ group some networks have one unsuffixed icon (american_express,
     * diners, maestro, mastercard). Others have _dark and _light forms, and humo has both a plain
     * and a _dark form.
     */
    public static final int paymentsdk_dk_ic_american_express;
    public static final int paymentsdk_dk_ic_diners;
    public static final int paymentsdk_dk_ic_discover_dark;
    public static final int paymentsdk_dk_ic_discover_light;
    public static final int paymentsdk_dk_ic_humo;
    public static final int paymentsdk_dk_ic_humo_dark;
    public static final int paymentsdk_dk_ic_jcb_dark;
    public static final int paymentsdk_dk_ic_jcb_light;
    public static final int paymentsdk_dk_ic_maestro;
    public static final int paymentsdk_dk_ic_mastercard;
    public static final int paymentsdk_dk_ic_rps;
    public static final int paymentsdk_dk_ic_union_pay_dark;
    public static final int paymentsdk_dk_ic_union_pay_light;
    public static final int paymentsdk_dk_ic_uzcard;
    public static final int paymentsdk_dk_ic_visa;
    public static final int paymentsdk_dk_ic_visa_electron;
    /**
     * Start of the paymentsdk_ic_ group; bank icons such as alfa, open, raiffeisen, ros, sber,
     * tinkoff, unicredit and vtb exist only as _light, so there is no _dark field to pick for
     * them.
     */
    public static final int paymentsdk_ic_alfa_light;
    public static final int paymentsdk_ic_american_express_dark;
    public static final int paymentsdk_ic_american_express_light;
    /**
     * card_cash, card_google_pay, pro_card, sbp, split_card and yb carry no theme suffix at all.
     */
    public static final int paymentsdk_ic_card_cash;
    public static final int paymentsdk_ic_card_google_pay;
    public static final int paymentsdk_ic_card_new_dark;
    public static final int paymentsdk_ic_card_new_light;
    public static final int paymentsdk_ic_diners_dark;
    public static final int paymentsdk_ic_diners_light;
    public static final int paymentsdk_ic_discover_dark;
    public static final int paymentsdk_ic_discover_light;
    public static final int paymentsdk_ic_gazprom_dark;
    public static final int paymentsdk_ic_gazprom_light;
    /**
     * paymentsdk_ic_humo has no _dark or _light form here, unlike uzcard further down.
     */
    public static final int paymentsdk_ic_humo;
    public static final int paymentsdk_ic_jcb_dark;
    public static final int paymentsdk_ic_jcb_light;
    public static final int paymentsdk_ic_maestro_dark;
    public static final int paymentsdk_ic_maestro_light;
    public static final int paymentsdk_ic_mastercard_dark;
    public static final int paymentsdk_ic_mastercard_light;
    public static final int paymentsdk_ic_mir_dark;
    public static final int paymentsdk_ic_mir_light;
    public static final int paymentsdk_ic_open_light;
    public static final int paymentsdk_ic_pro_card;
    public static final int paymentsdk_ic_psb_dark;
    public static final int paymentsdk_ic_psb_light;
    public static final int paymentsdk_ic_raiffeisen_light;
    public static final int paymentsdk_ic_ros_light;
    public static final int paymentsdk_ic_sber_light;
    public static final int paymentsdk_ic_sbp;
    public static final int paymentsdk_ic_split_card;
    public static final int paymentsdk_ic_tinkoff_light;
    public static final int paymentsdk_ic_unicredit_light;
    public static final int paymentsdk_ic_union_pay_dark;
    public static final int paymentsdk_ic_union_pay_light;
    /**
     * unknown_bank has only a _light variant, like the single-theme bank icons.
     */
    public static final int paymentsdk_ic_unknown_bank_light;
    public static final int paymentsdk_ic_uzcard_dark;
    public static final int paymentsdk_ic_uzcard_light;
    public static final int paymentsdk_ic_visa_dark;
    public static final int paymentsdk_ic_visa_electron_dark;
    public static final int paymentsdk_ic_visa_electron_light;
    public static final int paymentsdk_ic_visa_light;
    public static final int paymentsdk_ic_vtb_light;
    public static final int paymentsdk_ic_yb;

    static {
        // Each assignment must stay: a blank static final field compiles only if the static
        // initializer assigns it exactly once, so deleting or duplicating a line here is a compile
        // error.
        paymentsdk_dk_ic_american_express = 2131232189;
        paymentsdk_dk_ic_diners = 2131232190;
        paymentsdk_dk_ic_discover_dark = 2131232191;
        paymentsdk_dk_ic_discover_light = 2131232192;
        paymentsdk_dk_ic_humo = 2131232193;
        paymentsdk_dk_ic_humo_dark = 2131232194;
        paymentsdk_dk_ic_jcb_dark = 2131232195;
        paymentsdk_dk_ic_jcb_light = 2131232196;
        paymentsdk_dk_ic_maestro = 2131232197;
        paymentsdk_dk_ic_mastercard = 2131232198;
        paymentsdk_dk_ic_rps = 2131232199;
        paymentsdk_dk_ic_union_pay_dark = 2131232200;
        paymentsdk_dk_ic_union_pay_light = 2131232201;
        paymentsdk_dk_ic_uzcard = 2131232202;
        paymentsdk_dk_ic_visa = 2131232203;
        paymentsdk_dk_ic_visa_electron = 2131232204;
        // Values rise in declaration order but are not contiguous. The dk_ group runs 2131232189
        // to 2131232204 without gaps, then this field jumps to 2131232209, so one ID cannot be
        // derived from another by an offset.
        paymentsdk_ic_alfa_light = 2131232209;
        paymentsdk_ic_american_express_dark = 2131232210;
        paymentsdk_ic_american_express_light = 2131232211;
        // Another gap: american_express_light is 2131232211 and card_cash is 2131232222.
        paymentsdk_ic_card_cash = 2131232222;
        paymentsdk_ic_card_google_pay = 2131232224;
        paymentsdk_ic_card_new_dark = 2131232225;
        paymentsdk_ic_card_new_light = 2131232226;
        paymentsdk_ic_diners_dark = 2131232237;
        paymentsdk_ic_diners_light = 2131232238;
        paymentsdk_ic_discover_dark = 2131232239;
        paymentsdk_ic_discover_light = 2131232240;
        paymentsdk_ic_gazprom_dark = 2131232241;
        paymentsdk_ic_gazprom_light = 2131232242;
        paymentsdk_ic_humo = 2131232244;
        paymentsdk_ic_jcb_dark = 2131232246;
        paymentsdk_ic_jcb_light = 2131232247;
        paymentsdk_ic_maestro_dark = 2131232251;
        paymentsdk_ic_maestro_light = 2131232252;
        paymentsdk_ic_mastercard_dark = 2131232253;
        paymentsdk_ic_mastercard_light = 2131232254;
        paymentsdk_ic_mir_dark = 2131232255;
        paymentsdk_ic_mir_light = 2131232256;
        paymentsdk_ic_open_light = 2131232258;
        paymentsdk_ic_pro_card = 2131232259;
        paymentsdk_ic_psb_dark = 2131232261;
        paymentsdk_ic_psb_light = 2131232262;
        paymentsdk_ic_raiffeisen_light = 2131232266;
        paymentsdk_ic_ros_light = 2131232270;
        paymentsdk_ic_sber_light = 2131232271;
        paymentsdk_ic_sbp = 2131232272;
        paymentsdk_ic_split_card = 2131232276;
        paymentsdk_ic_tinkoff_light = 2131232277;
        paymentsdk_ic_unicredit_light = 2131232278;
        paymentsdk_ic_union_pay_dark = 2131232279;
        paymentsdk_ic_union_pay_light = 2131232280;
        paymentsdk_ic_unknown_bank_light = 2131232281;
        paymentsdk_ic_uzcard_dark = 2131232282;
        paymentsdk_ic_uzcard_light = 2131232283;
        paymentsdk_ic_visa_dark = 2131232284;
        paymentsdk_ic_visa_electron_dark = 2131232285;
        paymentsdk_ic_visa_electron_light = 2131232286;
        paymentsdk_ic_visa_light = 2131232287;
        paymentsdk_ic_vtb_light = 2131232288;
        // Last and highest value, 2131232291, three above vtb_light at 2131232288.
        paymentsdk_ic_yb = 2131232291;
    }
}
