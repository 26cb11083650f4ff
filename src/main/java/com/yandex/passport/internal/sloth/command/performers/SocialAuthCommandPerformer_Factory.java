/*
 * Creates SocialAuthCommandPerformer objects for Dagger from two providers, one for a
 * SlothReporter and one for a SlothEventSender. get() resolves both and passes them to newInstance
 * in constructor order.
 */
package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothEventSender;
import com.yandex.passport.internal.sloth.SlothReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialAuthCommandPerformer_Factory implements Factory<SocialAuthCommandPerformer> {
  private final Provider<SlothReporter> slothReporterProvider;

  private final Provider<SlothEventSender> slothEventSenderProvider;

  public SocialAuthCommandPerformer_Factory(Provider<SlothReporter> slothReporterProvider,
      Provider<SlothEventSender> slothEventSenderProvider) {
    this.slothReporterProvider = slothReporterProvider;
    this.slothEventSenderProvider = slothEventSenderProvider;
  }

  @Override
  public SocialAuthCommandPerformer get() {
    // The reporter is resolved first and the event sender second, matching the parameter order of
    // newInstance and the constructor. Because the two provider types differ, swapping them in
    // create() would not compile.
    return newInstance(slothReporterProvider.get(), slothEventSenderProvider.get());
  }

  public static SocialAuthCommandPerformer_Factory create(
      Provider<SlothReporter> slothReporterProvider,
      Provider<SlothEventSender> slothEventSenderProvider) {
    return new SocialAuthCommandPerformer_Factory(slothReporterProvider, slothEventSenderProvider);
  }

  public static SocialAuthCommandPerformer newInstance(SlothReporter slothReporter,
      SlothEventSender slothEventSender) {
    return new SocialAuthCommandPerformer(slothReporter, slothEventSender);
  }
}
