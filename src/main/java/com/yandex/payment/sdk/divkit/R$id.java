/*
 * Lists view ID constants as int values, the keys by which views in a layout are found. The
 * constants are sorted by name and their values rise strictly with them, so no two IDs in this
 * class collide, and none equals a value in the sibling color, drawable, layout or animation
 * classes. The fields are compile-time constants that Java copies into each caller.
 */
package com.yandex.payment.sdk.divkit;

public abstract class R$id {
    public static final int bankInputEditText = 2131361995;
    public static final int bankInputLayout = 2131361996;
    public static final int banks_recycler_view = 2131361999;
    public static final int blockView = 2131362009;
    public static final int blur = 2131362011;
    public static final int blur_view = 2131362013;
    public static final int cardInputContainer = 2131362103;
    public static final int cardTypeIcon = 2131362104;
    public static final int clearInputButton = 2131362127;
    /**
     * code1 to code8 are consecutive, so codeK equals 2131362141 + (K - 1); for example code8 is
     * 2131362141 + 7 = 2131362148.
     */
    public static final int code1 = 2131362141;
    public static final int code2 = 2131362142;
    public static final int code3 = 2131362143;
    public static final int code4 = 2131362144;
    public static final int code5 = 2131362145;
    public static final int code6 = 2131362146;
    public static final int code7 = 2131362147;
    public static final int code8 = 2131362148;
    public static final int container_layout = 2131362179;
    public static final int contentView = 2131362183;
    public static final int content_container = 2131362184;
    /**
     * Cursor values are consecutive although the names skip 5 and 6: cursor7 is 2131362199, one
     * above cursor4 at 2131362198, so an ID cannot be worked out from the number in the name.
     */
    public static final int cursor0 = 2131362194;
    public static final int cursor1 = 2131362195;
    public static final int cursor2 = 2131362196;
    public static final int cursor3 = 2131362197;
    public static final int cursor4 = 2131362198;
    public static final int cursor7 = 2131362199;
    public static final int cursor8 = 2131362200;
    /**
     * The CVN help, label and text IDs name three separate views, as do the expiration date label
     * and text further down.
     */
    public static final int cvn_help_button = 2131362204;
    public static final int cvn_input_label = 2131362205;
    public static final int cvn_input_text = 2131362206;
    public static final int divContainer = 2131362292;
    public static final int dotTextView = 2131362317;
    public static final int editCodeReal = 2131362345;
    public static final int expiration_date_input_label = 2131362404;
    public static final int expiration_date_input_text = 2131362405;
    public static final int fullscreenView = 2131362536;
    public static final int llCodeWrapper = 2131362734;
    public static final int mainContainer = 2131362782;
    public static final int payments_method_title = 2131362990;
    public static final int paymentsdk_close_cvv_screen = 2131362999;
    public static final int paymentsdk_container_for_numbers = 2131363000;
    public static final int paymentsdk_cvv_blur = 2131363001;
    public static final int paymentsdk_cvv_blur_container = 2131363002;
    /**
     * The fake edit text ID is distinct from editCodeReal, so a lookup by one will not find the
     * view tagged with the other.
     */
    public static final int paymentsdk_cvv_fake_edittext = 2131363003;
    public static final int paymentsdk_number_view_cursor = 2131363006;
    public static final int paymentsdk_number_view_number = 2131363007;
    public static final int paymentsdk_prebuilt_card_binding_layout = 2131363008;
    public static final int paymentsdk_prebuilt_card_number_input = 2131363009;
    public static final int paymentsdk_prebuilt_card_number_to_expiration_date_space = 2131363010;
    public static final int paymentsdk_prebuilt_card_root_layout = 2131363012;
    public static final int paymentsdk_prebuilt_card_scanner = 2131363013;
    public static final int paymentsdk_prebuilt_clear_input = 2131363014;
    public static final int paymentsdk_prebuilt_cvn_input = 2131363016;
    public static final int paymentsdk_prebuilt_expiration_date_input = 2131363021;
    public static final int paymentsdk_prebuilt_expiration_date_to_cvn_space = 2131363024;
    public static final int paymentsdk_prebuilt_pan_input_label = 2131363025;
    public static final int paymentsdk_prebuilt_pan_input_text = 2131363026;
    /**
     * paymentsdk_progress_bar, progress_bar and progressbar are three distinct IDs; a lookup by
     * one will not match a view tagged with another.
     */
    public static final int paymentsdk_progress_bar = 2131363027;
    public static final int progress_bar = 2131363091;
    public static final int progressbar = 2131363097;
    public static final int recycler_view = 2131363126;
    public static final int scroll_view = 2131363186;
}
