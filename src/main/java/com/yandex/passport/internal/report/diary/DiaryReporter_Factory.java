/*
 * Supplies DiaryReporter instances: get() reads an EventReporter from the stored provider and
 * wraps it via newInstance, giving a new DiaryReporter per call.
 */
package com.yandex.passport.internal.report.diary;

import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiaryReporter_Factory implements Factory<DiaryReporter> {
  private final Provider<EventReporter> eventReporterProvider;

  public DiaryReporter_Factory(Provider<EventReporter> eventReporterProvider) {
    this.eventReporterProvider = eventReporterProvider;
  }

  public static DiaryReporter_Factory create(Provider<EventReporter> eventReporterProvider) {
    return new DiaryReporter_Factory(eventReporterProvider);
  }

  /**
   * Lets callers that already hold an EventReporter build a DiaryReporter without a provider.
   */
  public static DiaryReporter newInstance(EventReporter eventReporter) {
    return new DiaryReporter(eventReporter);
  }

  @Override
  public DiaryReporter get() {
    return newInstance(eventReporterProvider.get());
  }
}
