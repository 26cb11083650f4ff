/*
 * Supplies an ExtraUidsForPushSubscriptionDao to Dagger by passing a DatabaseHelper, taken from
 * its provider, to DatabaseModule.provideExtraUidsForPushSubscriptionDao. Both get() and the
 * static helper end in the same null-checked module call.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.database.ExtraUidsForPushSubscriptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideExtraUidsForPushSubscriptionDaoFactory implements Factory<ExtraUidsForPushSubscriptionDao> {
  private final DatabaseModule module;

  /**
   * Stored unresolved; the helper is fetched only when get() runs.
   */
  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DatabaseModule_ProvideExtraUidsForPushSubscriptionDaoFactory(DatabaseModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public ExtraUidsForPushSubscriptionDao get() {
    // Nothing is cached here, so each call asks the provider again and invokes the module method
    // again.
    return provideExtraUidsForPushSubscriptionDao(module, databaseHelperProvider.get());
  }

  public static DatabaseModule_ProvideExtraUidsForPushSubscriptionDaoFactory create(
      DatabaseModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    return new DatabaseModule_ProvideExtraUidsForPushSubscriptionDaoFactory(module, databaseHelperProvider);
  }

  public static ExtraUidsForPushSubscriptionDao provideExtraUidsForPushSubscriptionDao(
      DatabaseModule instance, DatabaseHelper databaseHelper) {
    // checkNotNullFromComponent throws NullPointerException if the module method returns null, so
    // a null DAO fails at this point instead of reaching its dependents.
    return Preconditions.checkNotNullFromComponent(instance.provideExtraUidsForPushSubscriptionDao(databaseHelper));
  }
}
