/*
 * Supplies a PassportDatabase to Dagger. get() takes a Context from its provider and passes it,
 * with the held DatabaseModule, to providePassportDatabase through the null-checked static proxy.
 * The result is the type that the diary DAO factories request.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import com.yandex.passport.internal.database.PassportDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidePassportDatabaseFactory implements Factory<PassportDatabase> {
  private final DatabaseModule module;

  /**
   * The Context is fetched on each get(). No database instance is kept in this class.
   */
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvidePassportDatabaseFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static DatabaseModule_ProvidePassportDatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvidePassportDatabaseFactory(module, contextProvider);
  }

  public static PassportDatabase proxyProvidePassportDatabase(DatabaseModule instance,
      Context context) {
    // A null database from the module method throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePassportDatabase(context));
  }

  @Override
  public PassportDatabase get() {
    return proxyProvidePassportDatabase(module, contextProvider.get());
  }
}
