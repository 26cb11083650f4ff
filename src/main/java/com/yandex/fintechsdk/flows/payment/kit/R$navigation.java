/*
 * Holds the integer resource ID of the payment kit navigation graph, distinct from the same-named
 * view ID.
 */
package com.yandex.fintechsdk.flows.payment.kit;

public abstract class R$navigation {
    public static final int finsdk_payment_kit_graph;

    static {
        finsdk_payment_kit_graph = 2131820546;
    }
}
