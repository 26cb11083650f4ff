/*
 * Creates SlothReporter objects by wrapping a DomikStatefulReporter. get() pulls the stateful
 * reporter from its provider and passes it to newInstance, which constructs the SlothReporter. The
 * factory caches nothing, so each get() gives a new wrapper around whatever the provider returns
 * at that moment.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothReporter_Factory implements Factory<SlothReporter> {
  private final Provider<DomikStatefulReporter> statefulReporterProvider;

  public SlothReporter_Factory(Provider<DomikStatefulReporter> statefulReporterProvider) {
    this.statefulReporterProvider = statefulReporterProvider;
  }

  @Override
  public SlothReporter get() {
    return newInstance(statefulReporterProvider.get());
  }

  public static SlothReporter_Factory create(
      Provider<DomikStatefulReporter> statefulReporterProvider) {
    return new SlothReporter_Factory(statefulReporterProvider);
  }

  public static SlothReporter newInstance(DomikStatefulReporter statefulReporter) {
    return new SlothReporter(statefulReporter);
  }
}
