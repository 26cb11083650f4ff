/*
 * Holds one animation resource ID as a compile-time int constant for static lookup.
 */
package com.yandex.payment.sdk.divkit;

public abstract class R$anim {
    public static final int paymentsdk_flash_animation = 2130772035;
}
