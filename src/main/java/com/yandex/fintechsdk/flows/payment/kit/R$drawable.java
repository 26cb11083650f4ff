/*
 * Holds the integer resource ID of the drawable used as the decoration view background.
 */
package com.yandex.fintechsdk.flows.payment.kit;

public abstract class R$drawable {
    public static final int decoration_view_background;

    static {
        decoration_view_background = 2131231234;
    }
}
