/*
 * Creates SlothWishConsumerWrapper objects that pair a SlothWishConsumer with a SlothUiReporter,
 * each taken from its own Provider. get resolves the consumer first and the reporter second, then
 * calls newInstance, which only runs the constructor. A new wrapper is made on every call.
 */
package com.yandex.passport.sloth.ui;

import com.yandex.passport.sloth.ui.dependencies.SlothWishConsumer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothWishConsumerWrapper_Factory implements Factory<SlothWishConsumerWrapper> {
  private final Provider<SlothWishConsumer> consumerProvider;

  private final Provider<SlothUiReporter> reporterProvider;

  public SlothWishConsumerWrapper_Factory(Provider<SlothWishConsumer> consumerProvider,
      Provider<SlothUiReporter> reporterProvider) {
    this.consumerProvider = consumerProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public SlothWishConsumerWrapper get() {
    // Both providers are queried on each call, so the wrapper sees the current consumer and
    // reporter bindings.
    return newInstance(consumerProvider.get(), reporterProvider.get());
  }

  public static SlothWishConsumerWrapper_Factory create(Provider<SlothWishConsumer> consumerProvider,
      Provider<SlothUiReporter> reporterProvider) {
    return new SlothWishConsumerWrapper_Factory(consumerProvider, reporterProvider);
  }

  /**
   * Direct construction for callers that already hold both objects.
   */
  public static SlothWishConsumerWrapper newInstance(SlothWishConsumer consumer,
      SlothUiReporter reporter) {
    return new SlothWishConsumerWrapper(consumer, reporter);
  }
}
