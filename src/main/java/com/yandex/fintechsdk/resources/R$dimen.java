/*
 * Integer IDs of the SDK's dimension resources. The sizes themselves come from Android resource
 * lookups; these ints are only the keys.
 */
package com.yandex.fintechsdk.resources;

public abstract class R$dimen {
    public static final int finsdk_bottom_sheet_corner_radius_large = 0x7f07014a;
    public static final int finsdk_bottom_sheet_corner_radius_small = 0x7f07014b;
    /**
     * The values jump from 0x7f07014b to 0x7f070151 here, so IDs in this class are not contiguous
     * and cannot be derived from one another by offset.
     */
    public static final int finsdk_chrome_tab_button_height = 0x7f070151;
    public static final int finsdk_default_button_height = 0x7f070152;
    public static final int finsdk_default_button_title_end_padding = 0x7f070153;
    public static final int finsdk_default_corner_radius = 0x7f070154;
    public static final int finsdk_default_subtitle_text_size = 0x7f070155;
    public static final int finsdk_default_title_text_size = 0x7f070156;
    public static final int finsdk_grid_6 = 0x7f070157;
    public static final int finsdk_max_button_loader_size = 0x7f070158;
}
