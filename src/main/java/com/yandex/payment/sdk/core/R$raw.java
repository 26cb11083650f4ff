/*
 * Holds three named integer constants that are set in a static initializer when the class loads.
 * Being static final, they cannot change afterwards, and other code refers to them by name.
 */
package com.yandex.payment.sdk.core;

public abstract class R$raw {
    public static final int paymentsdk_bindings_key_debug;
    public static final int paymentsdk_bindings_key_localdebug;
    public static final int paymentsdk_bindings_key_release;

    static {
        paymentsdk_bindings_key_debug = 2131951625;
        paymentsdk_bindings_key_localdebug = 2131951626;
        paymentsdk_bindings_key_release = 2131951627;
    }
}
