/*
 * Supplies a PushSubscriptionsDao to Dagger. get() obtains a DatabaseHelper from its provider and
 * routes it through the static proxy into DatabaseModule.providePushSubscriptionsDao, with the
 * result null-checked.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.dao.PushSubscriptionsDao;
import com.yandex.passport.internal.database.DatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideGcmSubscriptionsDaoFactory implements Factory<PushSubscriptionsDao> {
  private final DatabaseModule module;

  /**
   * The DAO is built from the DatabaseHelper type, not from the PassportDatabase type that the
   * diary DAO factories use.
   */
  private final Provider<DatabaseHelper> helperProvider;

  public DatabaseModule_ProvideGcmSubscriptionsDaoFactory(DatabaseModule module,
      Provider<DatabaseHelper> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  public static DatabaseModule_ProvideGcmSubscriptionsDaoFactory create(DatabaseModule module,
      Provider<DatabaseHelper> helperProvider) {
    return new DatabaseModule_ProvideGcmSubscriptionsDaoFactory(module, helperProvider);
  }

  public static PushSubscriptionsDao proxyProvideGcmSubscriptionsDao(DatabaseModule instance,
      DatabaseHelper helper) {
    // The static proxy lets callers build the DAO from an already-resolved helper without a
    // factory instance. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePushSubscriptionsDao(helper));
  }

  @Override
  public PushSubscriptionsDao get() {
    return proxyProvideGcmSubscriptionsDao(module, helperProvider.get());
  }
}
