/*
 * Integer IDs for the SDK's animation resources, used as keys for Android resource lookups. As
 * static final int constants, their values are compiled into every class that reads them.
 */
package com.yandex.fintechsdk.resources;

public abstract class R$anim {
    public static final int finsdk_activity_hold = 0x7f010020;
    public static final int finsdk_activity_slide_in_from_right = 0x7f010021;
    public static final int finsdk_activity_slide_out_to_right = 0x7f010022;
    public static final int finsdk_fade_in = 0x7f010023;
    public static final int finsdk_fade_out = 0x7f010024;
    public static final int finsdk_shimmer_interpolator = 0x7f010025;
    public static final int finsdk_slide_down = 0x7f010026;
    public static final int finsdk_slide_up = 0x7f010027;
}
