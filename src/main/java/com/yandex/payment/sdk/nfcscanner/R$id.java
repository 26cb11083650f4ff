/*
 * Holds integer view resource IDs as constants; three are set in the static initializer, which
 * runs once when the class is initialized.
 */
package com.yandex.payment.sdk.nfcscanner;

public abstract class R$id {

    public static final int nfc_bottom_text;
    public static final int nfc_icon;
    public static final int nfc_top_txt;
    public static final int paymentsdk_nfc_scanner_root_layout = 2131363005;

    static {
        nfc_bottom_text = 2131362879;
        nfc_icon = 2131362880;
        nfc_top_txt = 2131362882;
    }
}
