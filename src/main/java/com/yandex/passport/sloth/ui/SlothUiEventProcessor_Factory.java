/*
 * Builds SlothUiEventProcessor objects by drawing a reporter, an event sender and params from
 * three Providers. create stores the providers in a factory. get resolves them in the order
 * reporter, sender, params and passes the results to newInstance, which only runs the constructor.
 * Each get call yields a new processor.
 */
package com.yandex.passport.sloth.ui;

import com.yandex.passport.sloth.SlothEventSender;
import com.yandex.passport.sloth.SlothReporter;
import com.yandex.passport.sloth.data.SlothParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothUiEventProcessor_Factory implements Factory<SlothUiEventProcessor> {
  private final Provider<SlothReporter> reporterProvider;

  private final Provider<SlothEventSender> senderProvider;

  private final Provider<SlothParams> paramsProvider;

  public SlothUiEventProcessor_Factory(Provider<SlothReporter> reporterProvider,
      Provider<SlothEventSender> senderProvider, Provider<SlothParams> paramsProvider) {
    this.reporterProvider = reporterProvider;
    this.senderProvider = senderProvider;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public SlothUiEventProcessor get() {
    // The providers are read at call time rather than when the factory is built, so the processor
    // gets whatever each provider returns now.
    return newInstance(reporterProvider.get(), senderProvider.get(), paramsProvider.get());
  }

  public static SlothUiEventProcessor_Factory create(Provider<SlothReporter> reporterProvider,
      Provider<SlothEventSender> senderProvider, Provider<SlothParams> paramsProvider) {
    return new SlothUiEventProcessor_Factory(reporterProvider, senderProvider, paramsProvider);
  }

  /**
   * Lets a caller that already holds all three objects build a processor without going through
   * providers.
   */
  public static SlothUiEventProcessor newInstance(SlothReporter reporter, SlothEventSender sender,
      SlothParams params) {
    return new SlothUiEventProcessor(reporter, sender, params);
  }
}
