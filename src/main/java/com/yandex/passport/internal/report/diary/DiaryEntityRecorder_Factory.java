/*
 * Builds DiaryEntityRecorder objects from CoroutineDispatchers, a DiaryRecordDao and a
 * DiaryReporter. The constructor and create() only store the providers. get() resolves all three
 * in order and passes them to newInstance, which constructs a fresh recorder each time. The
 * DiaryReporter it needs is in turn built from an EventReporter, as DiaryReporter_Factory shows.
 */
package com.yandex.passport.internal.report.diary;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.database.diary.DiaryRecordDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiaryEntityRecorder_Factory implements Factory<DiaryEntityRecorder> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * Source of the DiaryRecordDao handed to each new recorder as its second argument.
   */
  private final Provider<DiaryRecordDao> diaryRecordDaoProvider;

  private final Provider<DiaryReporter> diaryReporterProvider;

  public DiaryEntityRecorder_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<DiaryRecordDao> diaryRecordDaoProvider,
      Provider<DiaryReporter> diaryReporterProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.diaryRecordDaoProvider = diaryRecordDaoProvider;
    this.diaryReporterProvider = diaryReporterProvider;
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static DiaryEntityRecorder_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<DiaryRecordDao> diaryRecordDaoProvider,
      Provider<DiaryReporter> diaryReporterProvider) {
    return new DiaryEntityRecorder_Factory(dispatchersProvider, diaryRecordDaoProvider, diaryReporterProvider);
  }

  public static DiaryEntityRecorder newInstance(CoroutineDispatchers dispatchers,
      DiaryRecordDao diaryRecordDao, DiaryReporter diaryReporter) {
    return new DiaryEntityRecorder(dispatchers, diaryRecordDao, diaryReporter);
  }

  @Override
  public DiaryEntityRecorder get() {
    return newInstance(dispatchersProvider.get(), diaryRecordDaoProvider.get(), diaryReporterProvider.get());
  }
}
