/*
 * Supplies a LegacyDatabaseHelper to a Dagger graph by delegating to
 * DatabaseModule.provideLegacyDatabaseHelper. get() resolves one Context from its provider and
 * passes it, with the stored module, to proxyProvideLegacyDatabaseHelper.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import com.yandex.passport.internal.database.LegacyDatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideLegacyDatabaseHelperFactory implements Factory<LegacyDatabaseHelper> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideLegacyDatabaseHelperFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static DatabaseModule_ProvideLegacyDatabaseHelperFactory create(
      DatabaseModule module, Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideLegacyDatabaseHelperFactory(module, contextProvider);
  }

  public static LegacyDatabaseHelper proxyProvideLegacyDatabaseHelper(DatabaseModule instance,
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // this never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideLegacyDatabaseHelper(context));
  }

  @Override
  public LegacyDatabaseHelper get() {
    // Each call runs the module method again. Whether calls share one helper depends on
    // provideLegacyDatabaseHelper and on any scoping around this factory.
    return proxyProvideLegacyDatabaseHelper(module, contextProvider.get());
  }
}
