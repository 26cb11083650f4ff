/*
 * Supplies SocialAuthCommandPerformer objects to Dagger. Each performer needs a SlothReporter and
 * an event sender. Both providers are stored and resolved on every get() call, and the results go
 * to newInstance, which constructs a new performer.
 */
package com.yandex.passport.sloth.command.performers;

import com.yandex.passport.sloth.SlothEventSender;
import com.yandex.passport.sloth.SlothReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialAuthCommandPerformer_Factory implements Factory<SocialAuthCommandPerformer> {
  private final Provider<SlothReporter> reporterProvider;

  private final Provider<SlothEventSender> senderProvider;

  public SocialAuthCommandPerformer_Factory(Provider<SlothReporter> reporterProvider,
      Provider<SlothEventSender> senderProvider) {
    this.reporterProvider = reporterProvider;
    this.senderProvider = senderProvider;
  }

  @Override
  public SocialAuthCommandPerformer get() {
    // The reporter comes before the sender here, matching this constructor. That is the opposite
    // of SendMetricsCommandPerformer_Factory, and the types stop a swapped order from compiling.
    return newInstance(reporterProvider.get(), senderProvider.get());
  }

  public static SocialAuthCommandPerformer_Factory create(Provider<SlothReporter> reporterProvider,
      Provider<SlothEventSender> senderProvider) {
    return new SocialAuthCommandPerformer_Factory(reporterProvider, senderProvider);
  }

  public static SocialAuthCommandPerformer newInstance(SlothReporter reporter,
      SlothEventSender sender) {
    return new SocialAuthCommandPerformer(reporter, sender);
  }
}
