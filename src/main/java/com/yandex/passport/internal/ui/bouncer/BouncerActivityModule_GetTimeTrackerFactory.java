/*
 * Supplies the module's TimeTracker. get() delegates to getTimeTracker, which reads the tracker
 * from the module and fails on null; BouncerComposeView_Factory is one consumer.
 */
package com.yandex.passport.internal.ui.bouncer;

import com.yandex.passport.internal.report.TimeTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BouncerActivityModule_GetTimeTrackerFactory implements Factory<TimeTracker> {
  private final BouncerActivityModule module;

  public BouncerActivityModule_GetTimeTrackerFactory(BouncerActivityModule module) {
    this.module = module;
  }

  @Override
  public TimeTracker get() {
    return getTimeTracker(module);
  }

  public static BouncerActivityModule_GetTimeTrackerFactory create(
      BouncerActivityModule module) {
    return new BouncerActivityModule_GetTimeTrackerFactory(module);
  }

  /**
   * Each call asks the module again, so whether the tracker is shared depends on what the module
   * returns.
   */
  public static TimeTracker getTimeTracker(BouncerActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getTimeTracker());
  }
}
