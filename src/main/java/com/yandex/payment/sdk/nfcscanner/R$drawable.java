/*
 * Holds integer drawable resource IDs as constants, one of them assigned in a static initializer.
 */
package com.yandex.payment.sdk.nfcscanner;

public abstract class R$drawable {

    public static final int background = 2131231060;
    public static final int paymentsdk_ic_nfc_full;

    static {
        paymentsdk_ic_nfc_full = 2131232257;
    }
}
