/*
 * Builds SlothFinishProcessor objects for Dagger from five providers: Sloth params, an
 * auth-by-cookie use case, a Sloth reporter, an event sender and a Sloth coroutine scope. The
 * providers are captured unresolved. get() asks each one once, in that order, and passes the
 * values to newInstance, which calls the SlothFinishProcessor constructor.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.usecase.AuthByCookieUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothFinishProcessor_Factory implements Factory<SlothFinishProcessor> {
  private final Provider<SlothParams> paramsProvider;

  private final Provider<AuthByCookieUseCase> authByCookieUseCaseProvider;

  private final Provider<SlothReporter> reporterProvider;

  private final Provider<SlothEventSender> senderProvider;

  private final Provider<SlothCoroutineScope> scopeProvider;

  public SlothFinishProcessor_Factory(Provider<SlothParams> paramsProvider,
      Provider<AuthByCookieUseCase> authByCookieUseCaseProvider,
      Provider<SlothReporter> reporterProvider, Provider<SlothEventSender> senderProvider,
      Provider<SlothCoroutineScope> scopeProvider) {
    this.paramsProvider = paramsProvider;
    this.authByCookieUseCaseProvider = authByCookieUseCaseProvider;
    this.reporterProvider = reporterProvider;
    this.senderProvider = senderProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public SlothFinishProcessor get() {
    // No result is cached, so every call creates a new processor and repeats all five provider
    // lookups. A provider that throws stops the chain before the later providers run.
    return newInstance(paramsProvider.get(), authByCookieUseCaseProvider.get(), reporterProvider.get(), senderProvider.get(), scopeProvider.get());
  }

  public static SlothFinishProcessor_Factory create(Provider<SlothParams> paramsProvider,
                                                 Provider<AuthByCookieUseCase> authByCookieUseCaseProvider, Provider<SlothReporter> reporterProvider,
                                                 Provider<SlothEventSender> senderProvider, Provider<SlothCoroutineScope> scopeProvider) {
    return new SlothFinishProcessor_Factory(paramsProvider, authByCookieUseCaseProvider, reporterProvider, senderProvider, scopeProvider);
  }

  public static SlothFinishProcessor newInstance(SlothParams params,
      AuthByCookieUseCase authByCookieUseCase, SlothReporter reporter, SlothEventSender sender,
      SlothCoroutineScope scope) {
    return new SlothFinishProcessor(params, authByCookieUseCase, reporter, sender, scope);
  }
}
