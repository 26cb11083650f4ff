/*
 * Supplies ReadyCommandPerformer objects to Dagger. Each performer is built from four inputs:
 * SlothParams, an event sender, a reporter and a registration-type provider. The factory stores
 * one Provider for each input and resolves all four on every get() call. newInstance then passes
 * them positionally to the constructor, so a new performer is created each time.
 */
package com.yandex.passport.sloth.command.performers;

import com.yandex.passport.sloth.SlothEventSender;
import com.yandex.passport.sloth.SlothRegistrationTypeProvider;
import com.yandex.passport.sloth.SlothReporter;
import com.yandex.passport.sloth.data.SlothParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadyCommandPerformer_Factory implements Factory<ReadyCommandPerformer> {
  /**
   * The four providers are kept for the life of the factory and are only read inside get().
   */
  private final Provider<SlothParams> paramsProvider;

  private final Provider<SlothEventSender> senderProvider;

  private final Provider<SlothReporter> reporterProvider;

  private final Provider<SlothRegistrationTypeProvider> registrationTypeProvider;

  public ReadyCommandPerformer_Factory(Provider<SlothParams> paramsProvider,
      Provider<SlothEventSender> senderProvider, Provider<SlothReporter> reporterProvider,
      Provider<SlothRegistrationTypeProvider> registrationTypeProvider) {
    this.paramsProvider = paramsProvider;
    this.senderProvider = senderProvider;
    this.reporterProvider = reporterProvider;
    this.registrationTypeProvider = registrationTypeProvider;
  }

  @Override
  public ReadyCommandPerformer get() {
    // The arguments are resolved in the order params, sender, reporter, registration type, which
    // matches the constructor. Each call builds a new performer from whatever the four bindings
    // return at that moment.
    return newInstance(paramsProvider.get(), senderProvider.get(), reporterProvider.get(), registrationTypeProvider.get());
  }

  public static ReadyCommandPerformer_Factory create(Provider<SlothParams> paramsProvider,
      Provider<SlothEventSender> senderProvider, Provider<SlothReporter> reporterProvider,
      Provider<SlothRegistrationTypeProvider> registrationTypeProvider) {
    return new ReadyCommandPerformer_Factory(paramsProvider, senderProvider, reporterProvider, registrationTypeProvider);
  }

  public static ReadyCommandPerformer newInstance(SlothParams params, SlothEventSender sender,
      SlothReporter reporter, SlothRegistrationTypeProvider registrationTypeProvider) {
    // Every argument has a different type, so passing them in the wrong order would not compile.
    return new ReadyCommandPerformer(params, sender, reporter, registrationTypeProvider);
  }
}
