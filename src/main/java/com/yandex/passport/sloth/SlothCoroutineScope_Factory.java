/*
 * Builds a SlothCoroutineScope from coroutine dispatchers and a reporter, both held as providers.
 * create only stores the providers without reading them; get reads both and passes the values to
 * newInstance.
 */
package com.yandex.passport.sloth;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothCoroutineScope_Factory implements Factory<SlothCoroutineScope> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<SlothReporter> reporterProvider;

  public SlothCoroutineScope_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<SlothReporter> reporterProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public SlothCoroutineScope get() {
    // Each get makes a new scope and reads both providers again, so any sharing comes from the
    // providers passed in, such as the DoubleCheck wrapping in the component.
    return newInstance(dispatchersProvider.get(), reporterProvider.get());
  }

  public static SlothCoroutineScope_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider, Provider<SlothReporter> reporterProvider) {
    return new SlothCoroutineScope_Factory(dispatchersProvider, reporterProvider);
  }

  public static SlothCoroutineScope newInstance(CoroutineDispatchers dispatchers,
      SlothReporter reporter) {
    return new SlothCoroutineScope(dispatchers, reporter);
  }
}
