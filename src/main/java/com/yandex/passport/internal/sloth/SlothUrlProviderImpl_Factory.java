/*
 * Assembles SlothUrlProviderImpl objects for Dagger from seven providers. Five supply URL-related
 * use cases, one supplies a UrlRestorer, and two supply the nested Retrying types of AuthQrUseCase
 * and ShowAuthCodeUseCase rather than those use cases themselves. The constructor stores the
 * providers unresolved. Each get call resolves all seven and builds a new object, and nothing is
 * cached between calls.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.network.UrlRestorer;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;
import com.yandex.passport.internal.usecase.ui.AuthQrUseCase;
import com.yandex.passport.internal.usecase.ui.PicturePushUrlUseCase;
import com.yandex.passport.internal.usecase.ui.ScopeAuthUrlUseCase;
import com.yandex.passport.internal.usecase.ui.ScopeUrlUseCase;
import com.yandex.passport.internal.usecase.ui.ShowAuthCodeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothUrlProviderImpl_Factory implements Factory<SlothUrlProviderImpl> {
  private final Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider;

  /**
   * Holds the nested AuthQrUseCase.Retrying type, so a binding for plain AuthQrUseCase does not
   * satisfy it.
   */
  private final Provider<AuthQrUseCase.Retrying> authQrRetryingProvider;

  /**
   * Holds the nested ShowAuthCodeUseCase.Retrying type, not ShowAuthCodeUseCase itself.
   */
  private final Provider<ShowAuthCodeUseCase.Retrying> showAuthCodeRetryingProvider;

  private final Provider<ScopeAuthUrlUseCase> scopeAuthUrlUseCaseProvider;

  private final Provider<ScopeUrlUseCase> scopeUrlUseCaseProvider;

  private final Provider<PicturePushUrlUseCase> picturePushUrlUseCaseProvider;

  private final Provider<UrlRestorer> urlRestorerProvider;

  public SlothUrlProviderImpl_Factory(
      Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider,
      Provider<AuthQrUseCase.Retrying> authQrRetryingProvider,
      Provider<ShowAuthCodeUseCase.Retrying> showAuthCodeRetryingProvider,
      Provider<ScopeAuthUrlUseCase> scopeAuthUrlUseCaseProvider,
      Provider<ScopeUrlUseCase> scopeUrlUseCaseProvider,
      Provider<PicturePushUrlUseCase> picturePushUrlUseCaseProvider,
      Provider<UrlRestorer> urlRestorerProvider) {
    this.getAuthorizationUrlUseCaseProvider = getAuthorizationUrlUseCaseProvider;
    this.authQrRetryingProvider = authQrRetryingProvider;
    this.showAuthCodeRetryingProvider = showAuthCodeRetryingProvider;
    this.scopeAuthUrlUseCaseProvider = scopeAuthUrlUseCaseProvider;
    this.scopeUrlUseCaseProvider = scopeUrlUseCaseProvider;
    this.picturePushUrlUseCaseProvider = picturePushUrlUseCaseProvider;
    this.urlRestorerProvider = urlRestorerProvider;
  }

  @Override
  public SlothUrlProviderImpl get() {
    return newInstance(getAuthorizationUrlUseCaseProvider.get(), authQrRetryingProvider.get(), showAuthCodeRetryingProvider.get(), scopeAuthUrlUseCaseProvider.get(), scopeUrlUseCaseProvider.get(), picturePushUrlUseCaseProvider.get(), urlRestorerProvider.get());
  }

  public static SlothUrlProviderImpl_Factory create(
      Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider,
      Provider<AuthQrUseCase.Retrying> authQrRetryingProvider,
      Provider<ShowAuthCodeUseCase.Retrying> showAuthCodeRetryingProvider,
      Provider<ScopeAuthUrlUseCase> scopeAuthUrlUseCaseProvider,
      Provider<ScopeUrlUseCase> scopeUrlUseCaseProvider,
      Provider<PicturePushUrlUseCase> picturePushUrlUseCaseProvider,
      Provider<UrlRestorer> urlRestorerProvider) {
    return new SlothUrlProviderImpl_Factory(getAuthorizationUrlUseCaseProvider, authQrRetryingProvider, showAuthCodeRetryingProvider, scopeAuthUrlUseCaseProvider, scopeUrlUseCaseProvider, picturePushUrlUseCaseProvider, urlRestorerProvider);
  }

  /**
   * Builds directly from seven resolved dependencies. Their types are all distinct, so a
   * misordered argument list fails to compile. Adding a dependency means changing the field list,
   * the constructor, get, create and this method together.
   */
  public static SlothUrlProviderImpl newInstance(
      GetAuthorizationUrlUseCase getAuthorizationUrlUseCase,
      AuthQrUseCase.Retrying authQrRetrying, ShowAuthCodeUseCase.Retrying showAuthCodeRetrying,
      ScopeAuthUrlUseCase scopeAuthUrlUseCase, ScopeUrlUseCase scopeUrlUseCase,
      PicturePushUrlUseCase picturePushUrlUseCase, UrlRestorer urlRestorer) {
    return new SlothUrlProviderImpl(getAuthorizationUrlUseCase, authQrRetrying, showAuthCodeRetrying, scopeAuthUrlUseCase, scopeUrlUseCase, picturePushUrlUseCase, urlRestorer);
  }
}
