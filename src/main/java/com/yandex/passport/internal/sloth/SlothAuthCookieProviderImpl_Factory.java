/*
 * Builds SlothAuthCookieProviderImpl objects for Dagger from one FetchAuthCookieUseCase provider.
 * Every get call creates a new instance and asks the provider again for the use case.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.usecase.ui.FetchAuthCookieUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothAuthCookieProviderImpl_Factory implements Factory<SlothAuthCookieProviderImpl> {
  private final Provider<FetchAuthCookieUseCase> fetchAuthCookieUseCaseProvider;

  public SlothAuthCookieProviderImpl_Factory(
      Provider<FetchAuthCookieUseCase> fetchAuthCookieUseCaseProvider) {
    this.fetchAuthCookieUseCaseProvider = fetchAuthCookieUseCaseProvider;
  }

  @Override
  public SlothAuthCookieProviderImpl get() {
    return newInstance(fetchAuthCookieUseCaseProvider.get());
  }

  public static SlothAuthCookieProviderImpl_Factory create(
      Provider<FetchAuthCookieUseCase> fetchAuthCookieUseCaseProvider) {
    return new SlothAuthCookieProviderImpl_Factory(fetchAuthCookieUseCaseProvider);
  }

  /**
   * Constructs directly from a use case the caller already holds.
   */
  public static SlothAuthCookieProviderImpl newInstance(
      FetchAuthCookieUseCase fetchAuthCookieUseCase) {
    return new SlothAuthCookieProviderImpl(fetchAuthCookieUseCase);
  }
}
