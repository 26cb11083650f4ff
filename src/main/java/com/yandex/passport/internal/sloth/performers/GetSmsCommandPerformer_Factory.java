/*
 * Assembles GetSmsCommandPerformer instances for Dagger from four dependencies: an Android
 * Context, an SmsRetrieverHelper, a DomikStatefulReporter and CoroutineScopes. Each one sits
 * behind its own Provider and is resolved only when get runs. The resolved values are then passed
 * to the constructor through newInstance.
 */
package com.yandex.passport.internal.sloth.performers;

import android.content.Context;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.smsretriever.SmsRetrieverHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSmsCommandPerformer_Factory implements Factory<GetSmsCommandPerformer> {
  private final Provider<Context> contextProvider;

  private final Provider<SmsRetrieverHelper> retrieverHelperProvider;

  private final Provider<DomikStatefulReporter> reporterProvider;

  private final Provider<CoroutineScopes> scopesProvider;

  /**
   * Only stores the four providers and resolves none of them, so building the factory does not
   * request any of the dependencies.
   */
  public GetSmsCommandPerformer_Factory(Provider<Context> contextProvider,
      Provider<SmsRetrieverHelper> retrieverHelperProvider,
      Provider<DomikStatefulReporter> reporterProvider,
      Provider<CoroutineScopes> scopesProvider) {
    this.contextProvider = contextProvider;
    this.retrieverHelperProvider = retrieverHelperProvider;
    this.reporterProvider = reporterProvider;
    this.scopesProvider = scopesProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the providers are queried in the order the
   * performer constructor expects: context, retriever helper, reporter, then scopes.
   */
  @Override
  public GetSmsCommandPerformer get() {
    return newInstance(contextProvider.get(), retrieverHelperProvider.get(), reporterProvider.get(), scopesProvider.get());
  }

  public static GetSmsCommandPerformer_Factory create(Provider<Context> contextProvider,
      Provider<SmsRetrieverHelper> retrieverHelperProvider,
      Provider<DomikStatefulReporter> reporterProvider,
      Provider<CoroutineScopes> scopesProvider) {
    return new GetSmsCommandPerformer_Factory(contextProvider, retrieverHelperProvider, reporterProvider, scopesProvider);
  }

  public static GetSmsCommandPerformer newInstance(Context context,
      SmsRetrieverHelper retrieverHelper, DomikStatefulReporter reporter,
      CoroutineScopes scopes) {
    return new GetSmsCommandPerformer(context, retrieverHelper, reporter, scopes);
  }
}
