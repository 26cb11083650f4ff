/*
 * Holds the integer resource ID of one layout, set when the class is initialized.
 */
package com.yandex.payment.sdk.nfcscanner;

public abstract class R$layout {

    public static final int fragment_nfc_scanner;

    static {
        fragment_nfc_scanner = 2131558530;
    }
}
