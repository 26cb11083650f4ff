/*
 * Holds integer layout resource IDs for the payment kit activity and its two shimmer placeholders;
 * the activity binding inflates its layout by this ID.
 */
package com.yandex.fintechsdk.flows.payment.kit;

public abstract class R$layout {
    public static final int finsdk_activity_payment_kit;
    public static final int finsdk_pk_shimmer;
    public static final int finsdk_pk_shimmer_fullscreen;

    static {
        finsdk_activity_payment_kit = 2131558506;
        finsdk_pk_shimmer = 2131558512;
        finsdk_pk_shimmer_fullscreen = 2131558513;
    }
}
