/*
 * Builds ReadyCommandPerformer instances from four dependencies: SlothParams, a SlothEventSender,
 * the SlothReporter and a FlagRepository. The injector calls get(), which asks each provider once
 * in that order and passes the values to newInstance(). Nothing is cached between calls.
 */
package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.sloth.SlothEventSender;
import com.yandex.passport.internal.sloth.SlothParams;
import com.yandex.passport.internal.sloth.SlothReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadyCommandPerformer_Factory implements Factory<ReadyCommandPerformer> {
  private final Provider<SlothParams> paramsProvider;

  private final Provider<SlothEventSender> senderProvider;

  private final Provider<SlothReporter> reporterProvider;

  private final Provider<FlagRepository> repositoryProvider;

  public ReadyCommandPerformer_Factory(Provider<SlothParams> paramsProvider,
      Provider<SlothEventSender> senderProvider, Provider<SlothReporter> reporterProvider,
      Provider<FlagRepository> repositoryProvider) {
    this.paramsProvider = paramsProvider;
    this.senderProvider = senderProvider;
    this.reporterProvider = reporterProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReadyCommandPerformer get() {
    // Example: two get() calls yield two performers and four provider lookups each, eight in all.
    // Whether the two share the same params or reporter depends only on how those types are bound,
    // not on this factory.
    return newInstance(paramsProvider.get(), senderProvider.get(), reporterProvider.get(), repositoryProvider.get());
  }

  public static ReadyCommandPerformer_Factory create(Provider<SlothParams> paramsProvider,
      Provider<SlothEventSender> senderProvider, Provider<SlothReporter> reporterProvider,
      Provider<FlagRepository> repositoryProvider) {
    return new ReadyCommandPerformer_Factory(paramsProvider, senderProvider, reporterProvider, repositoryProvider);
  }

  /**
   * Direct construction path for callers holding all four dependencies. No arguments are checked
   * or defaulted here.
   */
  public static ReadyCommandPerformer newInstance(SlothParams params, SlothEventSender sender,
      SlothReporter reporter, FlagRepository repository) {
    return new ReadyCommandPerformer(params, sender, reporter, repository);
  }
}
