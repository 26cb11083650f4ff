/*
 * Pairs the auto-login account with whether a dialog must still be shown.
 */
package com.yandex.strannik.api;

import androidx.annotation.NonNull;

public interface PassportAutoLoginResult {
    @NonNull
    PassportAccount getAccount();
    boolean isShowDialogRequired();
}
