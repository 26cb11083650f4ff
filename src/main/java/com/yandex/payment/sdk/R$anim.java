/*
 * Animation resource ids as compile-time int constants, which javac copies into each class that
 * reads them, so callers must be recompiled when a value changes.
 */
package com.yandex.payment.sdk;

public abstract class R$anim {

    public static final int enter_from_left = 2130771996;

    public static final int enter_from_right = 2130771997;

    public static final int exit_to_left = 2130771998;

    public static final int exit_to_right = 2130771999;

    public static final int paymentsdk_shimmer_interpolator = 2130772036;
}
