/*
 * Builds GetSmsCommandPerformer instances from four dependencies: an Android Context, an
 * SmsRetrieverHelper, the SlothReporter and a CoroutineScopes holder. get() asks each provider
 * once, in constructor order, and constructs the performer through newInstance().
 */
package com.yandex.passport.internal.sloth.command.performers;

import android.content.Context;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.sloth.SlothReporter;
import com.yandex.passport.internal.smsretriever.SmsRetrieverHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSmsCommandPerformer_Factory implements Factory<GetSmsCommandPerformer> {
  private final Provider<Context> contextProvider;

  private final Provider<SmsRetrieverHelper> helperProvider;

  private final Provider<SlothReporter> reporterProvider;

  private final Provider<CoroutineScopes> scopesProvider;

  public GetSmsCommandPerformer_Factory(Provider<Context> contextProvider,
      Provider<SmsRetrieverHelper> helperProvider, Provider<SlothReporter> reporterProvider,
      Provider<CoroutineScopes> scopesProvider) {
    this.contextProvider = contextProvider;
    this.helperProvider = helperProvider;
    this.reporterProvider = reporterProvider;
    this.scopesProvider = scopesProvider;
  }

  @Override
  public GetSmsCommandPerformer get() {
    // Providers are asked in the order context, helper, reporter, scopes. If the helper provider
    // throws, the reporter and scopes providers are never asked and no performer is created. Two
    // get() calls mean eight provider lookups in all.
    return newInstance(contextProvider.get(), helperProvider.get(), reporterProvider.get(), scopesProvider.get());
  }

  public static GetSmsCommandPerformer_Factory create(Provider<Context> contextProvider,
      Provider<SmsRetrieverHelper> helperProvider, Provider<SlothReporter> reporterProvider,
      Provider<CoroutineScopes> scopesProvider) {
    return new GetSmsCommandPerformer_Factory(contextProvider, helperProvider, reporterProvider, scopesProvider);
  }

  /**
   * Direct construction path. Arguments pass straight through, so the caller must supply all four
   * dependencies already built.
   */
  public static GetSmsCommandPerformer newInstance(Context context, SmsRetrieverHelper helper,
      SlothReporter reporter, CoroutineScopes scopes) {
    return new GetSmsCommandPerformer(context, helper, reporter, scopes);
  }
}
