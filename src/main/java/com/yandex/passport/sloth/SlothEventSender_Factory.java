/*
 * Builds a SlothEventSender from a reporter provider. get reads the provider and makes a new
 * sender on every call, while newInstance builds one directly from a reporter.
 */
package com.yandex.passport.sloth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothEventSender_Factory implements Factory<SlothEventSender> {
  private final Provider<SlothReporter> reporterProvider;

  public SlothEventSender_Factory(Provider<SlothReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public SlothEventSender get() {
    return newInstance(reporterProvider.get());
  }

  public static SlothEventSender_Factory create(Provider<SlothReporter> reporterProvider) {
    return new SlothEventSender_Factory(reporterProvider);
  }

  public static SlothEventSender newInstance(SlothReporter reporter) {
    return new SlothEventSender(reporter);
  }
}
