/*
 * Supplies a DiaryUploadDao to Dagger. get() asks the database provider for a PassportDatabase and
 * passes it through the static proxy to DatabaseModule.provideDiaryUploadDao, and a null return
 * fails there.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.database.PassportDatabase;
import com.yandex.passport.internal.database.diary.DiaryUploadDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDiaryUploadDaoFactory implements Factory<DiaryUploadDao> {
  private final DatabaseModule module;

  /**
   * This provider is read on each get(). The factory itself stores no DAO, so every call reaches
   * the module method again.
   */
  private final Provider<PassportDatabase> databaseProvider;

  public DatabaseModule_ProvideDiaryUploadDaoFactory(DatabaseModule module,
      Provider<PassportDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DatabaseModule_ProvideDiaryUploadDaoFactory create(DatabaseModule module,
      Provider<PassportDatabase> databaseProvider) {
    return new DatabaseModule_ProvideDiaryUploadDaoFactory(module, databaseProvider);
  }

  /**
   * A null from the module method turns into a NullPointerException here instead of a null
   * injected DAO.
   */
  public static DiaryUploadDao proxyProvideDiaryUploadDao(DatabaseModule instance,
      PassportDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideDiaryUploadDao(database));
  }

  @Override
  public DiaryUploadDao get() {
    return proxyProvideDiaryUploadDao(module, databaseProvider.get());
  }
}
