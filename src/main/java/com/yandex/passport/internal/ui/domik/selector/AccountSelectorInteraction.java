/*
 * Callbacks through which account choices reach their host; AccountSelectorActivity implements all
 * four by starting DomikActivity or finishing with a result.
 */
package com.yandex.passport.internal.ui.domik.selector;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.ui.domik.DomikResult;

import java.util.List;

public interface AccountSelectorInteraction {
    void onAccountSelected(@NonNull final List<MasterAccount> masterAccounts, @NonNull final MasterAccount masterAccount);

    void onLoginResult(@NonNull final DomikResult domikResult);

    void onAddAccount(@NonNull final List<MasterAccount> masterAccounts);

    void onBackToLogin();
}
