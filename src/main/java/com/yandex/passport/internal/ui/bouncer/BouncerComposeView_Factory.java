/*
 * Assembles a BouncerComposeView from six injected dependencies: a RendererComponent builder, the
 * activity, an enabled flag, the theme, a TimeTracker and a BouncerReporter. Each get() resolves
 * all six providers in constructor order and passes the values to newBouncerComposeView, which
 * constructs a fresh view. The create method and constructor take the providers in the same order,
 * which callers must keep.
 */
package com.yandex.passport.internal.ui.bouncer;

import com.yandex.passport.common.ui.AppTheme;
import com.yandex.passport.internal.report.TimeTracker;
import com.yandex.passport.internal.report.reporters.BouncerReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BouncerComposeView_Factory implements Factory<BouncerComposeView> {
  private final Provider<RendererComponent.Builder> rendererComponentBuilderProvider;

  private final Provider<BouncerActivity> activityProvider;

  /**
   * Unlike the other providers this yields a boxed Boolean that newBouncerComposeView takes as a
   * primitive boolean.
   */
  private final Provider<Boolean> isEnabledProvider;

  private final Provider<AppTheme> themeProvider;

  private final Provider<TimeTracker> timeTrackerProvider;

  private final Provider<BouncerReporter> reporterProvider;

  public BouncerComposeView_Factory(
      Provider<RendererComponent.Builder> rendererComponentBuilderProvider,
      Provider<BouncerActivity> activityProvider,
      Provider<Boolean> isEnabledProvider,
      Provider<AppTheme> themeProvider,
      Provider<TimeTracker> timeTrackerProvider,
      Provider<BouncerReporter> reporterProvider) {
    this.rendererComponentBuilderProvider = rendererComponentBuilderProvider;
    this.activityProvider = activityProvider;
    this.isEnabledProvider = isEnabledProvider;
    this.themeProvider = themeProvider;
    this.timeTrackerProvider = timeTrackerProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public BouncerComposeView get() {
    // Arguments are resolved left to right, so the builder provider is invoked first and the
    // reporter last; isEnabledProvider.get() is unboxed here and would throw NullPointerException
    // if it returned null.
    return newBouncerComposeView(
        rendererComponentBuilderProvider.get(),
        activityProvider.get(),
        isEnabledProvider.get(),
        themeProvider.get(),
        timeTrackerProvider.get(),
        reporterProvider.get());
  }

  public static BouncerComposeView_Factory create(
      Provider<RendererComponent.Builder> rendererComponentBuilderProvider,
      Provider<BouncerActivity> activityProvider,
      Provider<Boolean> isEnabledProvider,
      Provider<AppTheme> themeProvider,
      Provider<TimeTracker> timeTrackerProvider,
      Provider<BouncerReporter> reporterProvider) {
    return new BouncerComposeView_Factory(
        rendererComponentBuilderProvider,
        activityProvider,
        isEnabledProvider,
        themeProvider,
        timeTrackerProvider,
        reporterProvider);
  }

  /**
   * Constructs a new BouncerComposeView on every call with no null checks on the arguments; any
   * validation is left to the view's constructor.
   */
  public static BouncerComposeView newBouncerComposeView(
      RendererComponent.Builder rendererComponentBuilder,
      BouncerActivity activity,
      boolean isEnabled,
      AppTheme theme,
      TimeTracker timeTracker,
      BouncerReporter reporter) {
    return new BouncerComposeView(
        rendererComponentBuilder, activity, isEnabled, theme, timeTracker, reporter);
  }
}
