/*
 * Produces DiaryUploadDaoWrapper objects that pair a DiaryUploadDao with CoroutineDispatchers.
 * Both providers are kept as given and read only in get(), which passes their results to
 * newInstance. Every call returns a newly constructed wrapper.
 */
package com.yandex.passport.internal.report.diary;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.database.diary.DiaryUploadDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiaryUploadDaoWrapper_Factory implements Factory<DiaryUploadDaoWrapper> {
  /**
   * Source of the upload DAO that each wrapper receives as its first constructor argument.
   */
  private final Provider<DiaryUploadDao> diaryUploadDaoProvider;

  private final Provider<CoroutineDispatchers> dispatchersProvider;

  public DiaryUploadDaoWrapper_Factory(Provider<DiaryUploadDao> diaryUploadDaoProvider,
      Provider<CoroutineDispatchers> dispatchersProvider) {
    this.diaryUploadDaoProvider = diaryUploadDaoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public static DiaryUploadDaoWrapper_Factory create(Provider<DiaryUploadDao> diaryUploadDaoProvider,
      Provider<CoroutineDispatchers> dispatchersProvider) {
    return new DiaryUploadDaoWrapper_Factory(diaryUploadDaoProvider, dispatchersProvider);
  }

  /**
   * Order is DAO then dispatchers, matching the wrapper's constructor.
   */
  public static DiaryUploadDaoWrapper newInstance(DiaryUploadDao diaryUploadDao,
      CoroutineDispatchers dispatchers) {
    return new DiaryUploadDaoWrapper(diaryUploadDao, dispatchers);
  }

  @Override
  public DiaryUploadDaoWrapper get() {
    return newInstance(diaryUploadDaoProvider.get(), dispatchersProvider.get());
  }
}
