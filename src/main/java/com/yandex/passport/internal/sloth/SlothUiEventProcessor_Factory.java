/*
 * Makes SlothUiEventProcessor objects from a SlothReporter provider and a SlothEventSender
 * provider. get() resolves the reporter first and the sender second, then newInstance passes both
 * to the constructor. The factory holds no built instance, so each call yields a new processor.
 */
package com.yandex.passport.internal.sloth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothUiEventProcessor_Factory implements Factory<SlothUiEventProcessor> {
  private final Provider<SlothReporter> reporterProvider;

  private final Provider<SlothEventSender> senderProvider;

  public SlothUiEventProcessor_Factory(Provider<SlothReporter> reporterProvider,
      Provider<SlothEventSender> senderProvider) {
    this.reporterProvider = reporterProvider;
    this.senderProvider = senderProvider;
  }

  @Override
  public SlothUiEventProcessor get() {
    return newInstance(reporterProvider.get(), senderProvider.get());
  }

  public static SlothUiEventProcessor_Factory create(Provider<SlothReporter> reporterProvider,
                                                  Provider<SlothEventSender> senderProvider) {
    return new SlothUiEventProcessor_Factory(reporterProvider, senderProvider);
  }

  public static SlothUiEventProcessor newInstance(SlothReporter reporter, SlothEventSender sender) {
    return new SlothUiEventProcessor(reporter, sender);
  }
}
