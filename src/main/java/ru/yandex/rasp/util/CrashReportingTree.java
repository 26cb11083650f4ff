package ru.yandex.rasp.util;

import android.util.Log;

import timber.log.Timber;

/**
 * A tree which logs important information for crash reporting.
 */
public class CrashReportingTree extends Timber.Tree {

  @Override
  protected void log(int priority, String tag, String message, Throwable t) {
    // Only ERROR entries that carry a throwable are reported; everything else is dropped.
    if (priority == Log.VERBOSE || priority == Log.DEBUG || t == null) {
      return;
    }
    if (priority == Log.ERROR) {
      AnalyticsUtil.ErrorEvents.reportError(message, t);
    }
  }
}
