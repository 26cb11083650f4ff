/*
 * Supplies SendMetricsCommandPerformer objects to Dagger. Each performer needs an event sender and
 * a SlothReporter. Both providers are stored and resolved on every get() call. newInstance passes
 * the sender first and the reporter second to the constructor, creating a new performer each time.
 */
package com.yandex.passport.sloth.command.performers;

import com.yandex.passport.sloth.SlothEventSender;
import com.yandex.passport.sloth.SlothReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendMetricsCommandPerformer_Factory implements Factory<SendMetricsCommandPerformer> {
  private final Provider<SlothEventSender> senderProvider;

  private final Provider<SlothReporter> reporterProvider;

  public SendMetricsCommandPerformer_Factory(Provider<SlothEventSender> senderProvider,
      Provider<SlothReporter> reporterProvider) {
    this.senderProvider = senderProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public SendMetricsCommandPerformer get() {
    // The argument order here is sender, then reporter. SocialAuthCommandPerformer_Factory takes
    // them in the opposite order, so copying code between the two needs care.
    return newInstance(senderProvider.get(), reporterProvider.get());
  }

  public static SendMetricsCommandPerformer_Factory create(
      Provider<SlothEventSender> senderProvider, Provider<SlothReporter> reporterProvider) {
    return new SendMetricsCommandPerformer_Factory(senderProvider, reporterProvider);
  }

  public static SendMetricsCommandPerformer newInstance(SlothEventSender sender,
      SlothReporter reporter) {
    return new SendMetricsCommandPerformer(sender, reporter);
  }
}
