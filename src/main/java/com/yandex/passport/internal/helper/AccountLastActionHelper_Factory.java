/*
 * Supplies AccountLastActionHelper objects to Dagger. The three providers captured at construction
 * are resolved on each get() call, and their values are passed to the helper's constructor through
 * newInstance. create is the static entry point that wraps the providers. newInstance lets a
 * caller build the helper directly from dependencies it has already resolved.
 */
package com.yandex.passport.internal.helper;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.network.mappers.ModernAccountMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountLastActionHelper_Factory implements Factory<AccountLastActionHelper> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ModernAccountMapper> mapperProvider;

  public AccountLastActionHelper_Factory(Provider<DatabaseHelper> databaseHelperProvider,
      Provider<Clock> clockProvider, Provider<ModernAccountMapper> mapperProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
    this.clockProvider = clockProvider;
    this.mapperProvider = mapperProvider;
  }

  /**
   * Each call invokes all three providers, in parameter order, and builds a new helper. Nothing is
   * cached here, so any sharing depends on how the providers themselves are bound.
   */
  @Override
  public AccountLastActionHelper get() {
    return newInstance(databaseHelperProvider.get(), clockProvider.get(), mapperProvider.get());
  }

  public static AccountLastActionHelper_Factory create(
      Provider<DatabaseHelper> databaseHelperProvider, Provider<Clock> clockProvider,
      Provider<ModernAccountMapper> mapperProvider) {
    return new AccountLastActionHelper_Factory(databaseHelperProvider, clockProvider, mapperProvider);
  }

  public static AccountLastActionHelper newInstance(DatabaseHelper databaseHelper, Clock clock,
      ModernAccountMapper mapper) {
    return new AccountLastActionHelper(databaseHelper, clock, mapper);
  }
}
