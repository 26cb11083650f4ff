/*
 * Shows and dismisses the certificate-pinning warning dialog for a trust issue. One set of methods
 * works with support-library fragment managers and the other with platform fragment managers,
 * which carry an API 12 target annotation. Both sets use the same fragment tag, so a dismiss call
 * finds the dialog added by the matching show call. The two-argument show overloads pass a null
 * resolve listener.
 */
package com.yandex.sslpinning.extended;

import android.annotation.TargetApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.yandex.sslpinning.core.TrustIssue;

public class PinningUiUtil {
    /**
     * This tag is used both to add the dialog and to look it up later, so show and dismiss must
     * keep using the same value.
     */
    private static final String PINNING_DIALOG_TAG = "com.yandex.sslpinning.extended.pinning_dialog";

    public static void showSSLPinningDialogSupport(FragmentManager fragmentManager, TrustIssue trustIssue) {
        showSSLPinningDialogSupport(fragmentManager, trustIssue, null);
    }

    public static void showSSLPinningDialogSupport(FragmentManager fragmentManager, TrustIssue trustIssue, OnWarningDialogResolveListener onWarningDialogResolveListener) {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        PinningWarningDialogSupport pinningWarningDialogSupport = new PinningWarningDialogSupport();
        pinningWarningDialogSupport.setIssue(trustIssue);
        pinningWarningDialogSupport.setOnIssueResolveListener(onWarningDialogResolveListener);
        // show adds the fragment under the tag and commits the transaction itself; showing twice
        // adds two dialogs, and findFragmentByTag then returns only one of them.
        pinningWarningDialogSupport.show(beginTransaction, PINNING_DIALOG_TAG);
    }

    public static void dismissSSLPinningDialogSupport(FragmentManager fragmentManager) {
        // If another fragment type was added under this tag, the cast throws ClassCastException.
        PinningWarningDialogSupport pinningWarningDialogSupport = (PinningWarningDialogSupport) fragmentManager.findFragmentByTag(PINNING_DIALOG_TAG);
        // When no dialog with the tag is attached, dismiss does nothing.
        if (pinningWarningDialogSupport != null) {
            // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws after
            // the host's state has been saved.
            pinningWarningDialogSupport.dismissAllowingStateLoss();
        }
    }

    @TargetApi(12)
    public static void showSSLPinningDialog(android.app.FragmentManager fragmentManager, TrustIssue trustIssue) {
        showSSLPinningDialog(fragmentManager, trustIssue, null);
    }

    @TargetApi(12)
    public static void showSSLPinningDialog(android.app.FragmentManager fragmentManager, TrustIssue trustIssue, OnWarningDialogResolveListener onWarningDialogResolveListener) {
        android.app.FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        PinningWarningDialog pinningWarningDialog = new PinningWarningDialog();
        pinningWarningDialog.setIssue(trustIssue);
        pinningWarningDialog.setOnIssueResolveListener(onWarningDialogResolveListener);
        // Same flow as the support variant, but it goes through the platform fragment transaction.
        pinningWarningDialog.show(beginTransaction, PINNING_DIALOG_TAG);
    }

    @TargetApi(12)
    public static void dismissSSLPinningDialog(android.app.FragmentManager fragmentManager) {
        PinningWarningDialog pinningWarningDialog = (PinningWarningDialog) fragmentManager.findFragmentByTag(PINNING_DIALOG_TAG);
        if (pinningWarningDialog != null) {
            pinningWarningDialog.dismissAllowingStateLoss();
        }
    }
}
