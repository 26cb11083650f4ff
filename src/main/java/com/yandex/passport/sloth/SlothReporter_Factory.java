/*
 * Supplies SlothReporter objects to Dagger. Each get() call asks the stored provider for a
 * SlothReportDelegate and passes it to newInstance, which builds a new reporter. create() only
 * wraps the provider, and newInstance() lets a caller build a reporter directly.
 */
package com.yandex.passport.sloth;

import com.yandex.passport.sloth.dependencies.SlothReportDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothReporter_Factory implements Factory<SlothReporter> {
  private final Provider<SlothReportDelegate> delegateProvider;

  public SlothReporter_Factory(Provider<SlothReportDelegate> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public SlothReporter get() {
    return newInstance(delegateProvider.get());
  }

  public static SlothReporter_Factory create(Provider<SlothReportDelegate> delegateProvider) {
    return new SlothReporter_Factory(delegateProvider);
  }

  public static SlothReporter newInstance(SlothReportDelegate delegate) {
    return new SlothReporter(delegate);
  }
}
