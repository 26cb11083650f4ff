/*
 * Creates DiaryArgumentsRecorder instances from a Clock and a DiaryEntityRecorder. get() pulls
 * both from their providers on every call and hands them to newInstance, so each result is a new
 * recorder object.
 */
package com.yandex.passport.internal.report.diary;

import com.yandex.passport.common.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiaryArgumentsRecorder_Factory implements Factory<DiaryArgumentsRecorder> {
  private final Provider<Clock> clockProvider;

  /**
   * Supplies the DiaryEntityRecorder dependency; the provider is not called until get().
   */
  private final Provider<DiaryEntityRecorder> diaryEntityRecorderProvider;

  public DiaryArgumentsRecorder_Factory(Provider<Clock> clockProvider,
      Provider<DiaryEntityRecorder> diaryEntityRecorderProvider) {
    this.clockProvider = clockProvider;
    this.diaryEntityRecorderProvider = diaryEntityRecorderProvider;
  }

  public static DiaryArgumentsRecorder_Factory create(Provider<Clock> clockProvider,
      Provider<DiaryEntityRecorder> diaryEntityRecorderProvider) {
    return new DiaryArgumentsRecorder_Factory(clockProvider, diaryEntityRecorderProvider);
  }

  /**
   * Direct construction path for callers that already hold a Clock and a DiaryEntityRecorder.
   */
  public static DiaryArgumentsRecorder newInstance(Clock clock,
      DiaryEntityRecorder diaryEntityRecorder) {
    return new DiaryArgumentsRecorder(clock, diaryEntityRecorder);
  }

  @Override
  public DiaryArgumentsRecorder get() {
    return newInstance(clockProvider.get(), diaryEntityRecorderProvider.get());
  }
}
