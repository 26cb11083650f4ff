/*
 * Builds a SlothErrorProcessor from a reporter, an event sender and a coroutine scope, all held as
 * providers. create only stores the three providers; get reads them in order and passes the values
 * to newInstance, which calls the constructor.
 */
package com.yandex.passport.sloth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothErrorProcessor_Factory implements Factory<SlothErrorProcessor> {
  private final Provider<SlothReporter> reporterProvider;

  private final Provider<SlothEventSender> senderProvider;

  private final Provider<SlothCoroutineScope> scopeProvider;

  public SlothErrorProcessor_Factory(Provider<SlothReporter> reporterProvider,
      Provider<SlothEventSender> senderProvider, Provider<SlothCoroutineScope> scopeProvider) {
    this.reporterProvider = reporterProvider;
    this.senderProvider = senderProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public SlothErrorProcessor get() {
    // Nothing is cached here: every get builds a new processor, so a caller that wants a single
    // instance must wrap this factory, as DoubleCheck does in the component.
    return newInstance(reporterProvider.get(), senderProvider.get(), scopeProvider.get());
  }

  public static SlothErrorProcessor_Factory create(Provider<SlothReporter> reporterProvider,
      Provider<SlothEventSender> senderProvider, Provider<SlothCoroutineScope> scopeProvider) {
    return new SlothErrorProcessor_Factory(reporterProvider, senderProvider, scopeProvider);
  }

  public static SlothErrorProcessor newInstance(SlothReporter reporter, SlothEventSender sender,
      SlothCoroutineScope scope) {
    return new SlothErrorProcessor(reporter, sender, scope);
  }
}
