/*
 * Integer IDs of the SDK's animator resources, a separate resource type from the animations listed
 * in R$anim.
 */
package com.yandex.fintechsdk.resources;

public abstract class R$animator {
    public static final int finsdk_button_resize = 0x7f020003;
    public static final int finsdk_slide_in_to_left = 0x7f020004;
    public static final int finsdk_slide_in_to_right = 0x7f020005;
    public static final int finsdk_slide_out_to_left = 0x7f020006;
    public static final int finsdk_slide_out_to_right = 0x7f020007;
}
