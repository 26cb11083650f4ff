/*
 * Creates DiaryRecorder objects, which have the widest set of diary dependencies here: a
 * FlagRepository, a Clock, a DiaryEntityRecorder, a DiaryArgumentsRecorder and
 * CoroutineDispatchers. The providers are held untouched until get(), which resolves them left to
 * right and forwards them to newInstance. DiaryArgumentsRecorder also takes a DiaryEntityRecorder,
 * so that type reaches DiaryRecorder both directly and through the arguments recorder. Whether
 * those are one object depends on the bound providers, not on this factory.
 */
package com.yandex.passport.internal.report.diary;

import com.yandex.passport.common.Clock;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.flags.FlagRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiaryRecorder_Factory implements Factory<DiaryRecorder> {
  private final Provider<FlagRepository> flagRepositoryProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<DiaryEntityRecorder> diaryEntityRecorderProvider;

  /**
   * Supplies the arguments recorder, which is itself built from a Clock and a DiaryEntityRecorder.
   */
  private final Provider<DiaryArgumentsRecorder> diaryArgumentsRecorderProvider;

  private final Provider<CoroutineDispatchers> dispatchersProvider;

  public DiaryRecorder_Factory(Provider<FlagRepository> flagRepositoryProvider,
      Provider<Clock> clockProvider, Provider<DiaryEntityRecorder> diaryEntityRecorderProvider,
      Provider<DiaryArgumentsRecorder> diaryArgumentsRecorderProvider,
      Provider<CoroutineDispatchers> dispatchersProvider) {
    this.flagRepositoryProvider = flagRepositoryProvider;
    this.clockProvider = clockProvider;
    this.diaryEntityRecorderProvider = diaryEntityRecorderProvider;
    this.diaryArgumentsRecorderProvider = diaryArgumentsRecorderProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public static DiaryRecorder_Factory create(Provider<FlagRepository> flagRepositoryProvider,
      Provider<Clock> clockProvider, Provider<DiaryEntityRecorder> diaryEntityRecorderProvider,
      Provider<DiaryArgumentsRecorder> diaryArgumentsRecorderProvider,
      Provider<CoroutineDispatchers> dispatchersProvider) {
    return new DiaryRecorder_Factory(flagRepositoryProvider, clockProvider, diaryEntityRecorderProvider, diaryArgumentsRecorderProvider, dispatchersProvider);
  }

  /**
   * Parameter order (flags, clock, entity recorder, arguments recorder, dispatchers) mirrors the
   * DiaryRecorder constructor and must stay in step with it.
   */
  public static DiaryRecorder newInstance(FlagRepository flagRepository, Clock clock,
      DiaryEntityRecorder diaryEntityRecorder, DiaryArgumentsRecorder diaryArgumentsRecorder,
      CoroutineDispatchers dispatchers) {
    return new DiaryRecorder(flagRepository, clock, diaryEntityRecorder, diaryArgumentsRecorder, dispatchers);
  }

  @Override
  public DiaryRecorder get() {
    return newInstance(flagRepositoryProvider.get(), clockProvider.get(), diaryEntityRecorderProvider.get(), diaryArgumentsRecorderProvider.get(), dispatchersProvider.get());
  }
}
