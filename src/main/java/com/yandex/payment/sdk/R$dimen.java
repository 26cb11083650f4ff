/*
 * Dimension resource ids. Resources.getDimension turns one into a float in pixels scaled for the
 * current screen density, and getDimensionPixelSize rounds that to whole pixels; the id itself is
 * not a size.
 */
package com.yandex.payment.sdk;

public abstract class R$dimen {

    public static final int paymentsdk_bind_card_aux_labels_min_height = 2131166408;

    public static final int paymentsdk_bind_horizontal_margin = 2131166409;

    public static final int paymentsdk_charity_label_margin_top = 2131166410;

    public static final int paymentsdk_debug_view_height = 2131166411;

    public static final int paymentsdk_large_screen_compact_width = 2131166412;

    public static final int paymentsdk_large_screen_width_threshold = 2131166413;

    public static final int paymentsdk_progress_size = 2131166422;

    public static final int paymentsdk_result_dialog_min_height = 2131166423;

    public static final int paymentsdk_save_checkbox_margin_top = 2131166424;
}
