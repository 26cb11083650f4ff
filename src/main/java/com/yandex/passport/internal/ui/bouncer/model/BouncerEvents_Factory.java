/*
 * Builds BouncerEvents from an AdditionalInfoSaver and a TimeTracker supplied by stored providers.
 * The providers are kept at construction and resolved only inside get(), which passes both results
 * to the constructor.
 */
package com.yandex.passport.internal.ui.bouncer.model;

import com.yandex.passport.internal.report.TimeTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BouncerEvents_Factory implements Factory<BouncerEvents> {
  private final Provider<AdditionalInfoSaver> saverProvider;

  private final Provider<TimeTracker> trackerProvider;

  public BouncerEvents_Factory(Provider<AdditionalInfoSaver> saverProvider,
      Provider<TimeTracker> trackerProvider) {
    this.saverProvider = saverProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public BouncerEvents get() {
    // Java evaluates arguments left to right, so the saver provider is always asked before the
    // tracker provider, and both are asked again on each get().
    return newInstance(saverProvider.get(), trackerProvider.get());
  }

  public static BouncerEvents_Factory create(Provider<AdditionalInfoSaver> saverProvider,
      Provider<TimeTracker> trackerProvider) {
    return new BouncerEvents_Factory(saverProvider, trackerProvider);
  }

  public static BouncerEvents newInstance(AdditionalInfoSaver saver, TimeTracker tracker) {
    return new BouncerEvents(saver, tracker);
  }
}
