/*
 * Supplies a DiaryRecordDao to Dagger. Each get() fetches a PassportDatabase from the injected
 * provider and hands it, with the held DatabaseModule, to the static proxy. The proxy calls the
 * module's provideDiaryRecordDao and rejects a null result.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.database.PassportDatabase;
import com.yandex.passport.internal.database.diary.DiaryRecordDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDiaryMethodDaoFactory implements Factory<DiaryRecordDao> {
  private final DatabaseModule module;

  /**
   * This provider is queried on each get() and not at construction, so the database is only looked
   * up when a DAO is actually requested.
   */
  private final Provider<PassportDatabase> databaseProvider;

  public DatabaseModule_ProvideDiaryMethodDaoFactory(DatabaseModule module,
      Provider<PassportDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DatabaseModule_ProvideDiaryMethodDaoFactory create(DatabaseModule module,
      Provider<PassportDatabase> databaseProvider) {
    return new DatabaseModule_ProvideDiaryMethodDaoFactory(module, databaseProvider);
  }

  public static DiaryRecordDao proxyProvideDiaryMethodDao(DatabaseModule instance,
      PassportDatabase database) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null DAO never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideDiaryRecordDao(database));
  }

  @Override
  public DiaryRecordDao get() {
    return proxyProvideDiaryMethodDao(module, databaseProvider.get());
  }
}
