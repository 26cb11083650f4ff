/*
 * Builds UserMenuSlothPerformBinder from two user-menu command performers, one for finishing with
 * an item and one for item clicks. get() resolves finishWithItemPerformerProvider before
 * itemClickPerformerProvider and hands both to newInstance. Each call therefore yields a new
 * binder.
 */
package com.yandex.passport.internal.ui.sloth.menu;

import com.yandex.passport.internal.sloth.performers.usermenu.FinishWithItemCommandPerformer;
import com.yandex.passport.internal.sloth.performers.usermenu.ItemClickCommandPerformer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserMenuSlothPerformBinder_Factory implements Factory<UserMenuSlothPerformBinder> {
  /**
   * Both performers are held as providers and resolved only inside get(), so constructing this
   * factory creates no performer.
   */
  private final Provider<FinishWithItemCommandPerformer> finishWithItemPerformerProvider;

  private final Provider<ItemClickCommandPerformer> itemClickPerformerProvider;

  public UserMenuSlothPerformBinder_Factory(
      Provider<FinishWithItemCommandPerformer> finishWithItemPerformerProvider,
      Provider<ItemClickCommandPerformer> itemClickPerformerProvider) {
    this.finishWithItemPerformerProvider = finishWithItemPerformerProvider;
    this.itemClickPerformerProvider = itemClickPerformerProvider;
  }

  @Override
  public UserMenuSlothPerformBinder get() {
    return newInstance(finishWithItemPerformerProvider.get(), itemClickPerformerProvider.get());
  }

  public static UserMenuSlothPerformBinder_Factory create(
      Provider<FinishWithItemCommandPerformer> finishWithItemPerformerProvider,
      Provider<ItemClickCommandPerformer> itemClickPerformerProvider) {
    return new UserMenuSlothPerformBinder_Factory(finishWithItemPerformerProvider, itemClickPerformerProvider);
  }

  /**
   * The finish-with-item performer comes first and the item-click performer second, matching the
   * order the binder's constructor is called with.
   */
  public static UserMenuSlothPerformBinder newInstance(
      FinishWithItemCommandPerformer finishWithItemPerformer,
      ItemClickCommandPerformer itemClickPerformer) {
    return new UserMenuSlothPerformBinder(finishWithItemPerformer, itemClickPerformer);
  }
}
