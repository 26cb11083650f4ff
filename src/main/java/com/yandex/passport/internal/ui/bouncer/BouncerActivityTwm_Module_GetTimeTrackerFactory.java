/*
 * Supplies a TimeTracker from the nested BouncerActivityTwm.Module; get() forwards to
 * getTimeTracker, which null-checks the module's tracker.
 */
package com.yandex.passport.internal.ui.bouncer;

import com.yandex.passport.internal.report.TimeTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BouncerActivityTwm_Module_GetTimeTrackerFactory
		implements Factory<TimeTracker> {
  public BouncerActivityTwm_Module_GetTimeTrackerFactory(BouncerActivityTwm.Module module) {
    this.module = module;
  }

  @Override
  public TimeTracker get() {
    return getTimeTracker(module);
  }

  public static BouncerActivityTwm_Module_GetTimeTrackerFactory create(
	BouncerActivityTwm.Module module) {
    return new BouncerActivityTwm_Module_GetTimeTrackerFactory(module);
  }

  public static TimeTracker getTimeTracker(BouncerActivityTwm.Module instance) {
    return Preconditions.checkNotNullFromProvides(instance.getTimeTracker());
  }

  /**
   * Declared after the methods; Java permits this, and the constructor assigns it before any get()
   * call can read it.
   */
  private final BouncerActivityTwm.Module module;
}
