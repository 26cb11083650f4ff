/*
 * Loads accounts from an AccountsRetriever off the calling thread and reports them through a
 * Callback. load schedules loadAccounts with Task.executeAsync and registers the task with track.
 * loadAccounts reads an AccountsSnapshot, adjusts the login filter and passes both the full
 * snapshot and the filtered list to the callback. The callback therefore runs on the task's thread
 * rather than the caller's.
 */
package com.yandex.passport.internal.interaction;

import com.yandex.passport.api.PassportAccountType;
import com.yandex.passport.internal.AccountsSnapshot;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.entities.Filter;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.lx.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads accounts in the background and hands the filtered list to a callback.
 */
public class LoadAccountsInteraction extends BaseInteraction {

  private final AccountsRetriever accountsRetriever;

  private final Callback callback;

  public LoadAccountsInteraction(AccountsRetriever accountsRetriever,
                                 Callback callback) {
    this.accountsRetriever = accountsRetriever;
    this.callback = callback;
  }

  public void load(final LoginProperties loginProperties) {
    track(Task.executeAsync(() -> loadAccounts(loginProperties)));
  }

  private void loadAccounts(LoginProperties loginProperties) {
    AccountsSnapshot snapshot;
    List additionalAccounts;
    try {
      snapshot = accountsRetriever.retrieve();
      additionalAccounts = snapshot.getAccounts();
    } catch (SecurityException e) {
      Logger.error("SecurityException: ", e);
      additionalAccounts = new ArrayList<>();
      snapshot = new AccountsSnapshot(new ArrayList<>());
    }
    Filter additionalFilter = loginProperties.getFilter();
    // When social login is enabled, the filter is rebuilt with withAccountType(SOCIAL).
    if (loginProperties.getOptions().isSocialEnabled()) {
      additionalFilter = new Filter.Builder(additionalFilter).withAccountType(PassportAccountType.SOCIAL).build();
    }
    // LITE is applied in every case. When the filter already reports LITE, no rebuild happens.
    if (!additionalFilter.hasAccountType(PassportAccountType.LITE)) {
      additionalFilter = new Filter.Builder(additionalFilter).withAccountType(PassportAccountType.LITE).build();
    }
    List filteredAdditionalAccounts = additionalFilter.filterAccounts(additionalAccounts, false);
    callback.onAccountsLoaded(snapshot, filteredAdditionalAccounts, loginProperties);
  }

  public interface Callback {
    void onAccountsLoaded(AccountsSnapshot snapshot,
                          List filteredAdditionalAccounts,
                          LoginProperties loginProperties);
  }
}
