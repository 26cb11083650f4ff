/*
 * Supplies SlothAuthDelegateImpl objects to Dagger from one AuthByCookieUseCase provider, building
 * a new delegate on each get call.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothAuthDelegateImpl_Factory implements Factory<SlothAuthDelegateImpl> {
  private final Provider<AuthByCookieUseCase> authByCookieUseCaseProvider;

  public SlothAuthDelegateImpl_Factory(Provider<AuthByCookieUseCase> authByCookieUseCaseProvider) {
    this.authByCookieUseCaseProvider = authByCookieUseCaseProvider;
  }

  @Override
  public SlothAuthDelegateImpl get() {
    return newInstance(authByCookieUseCaseProvider.get());
  }

  public static SlothAuthDelegateImpl_Factory create(
      Provider<AuthByCookieUseCase> authByCookieUseCaseProvider) {
    return new SlothAuthDelegateImpl_Factory(authByCookieUseCaseProvider);
  }

  /**
   * Builds the delegate directly from an already resolved use case.
   */
  public static SlothAuthDelegateImpl newInstance(AuthByCookieUseCase authByCookieUseCase) {
    return new SlothAuthDelegateImpl(authByCookieUseCase);
  }
}
