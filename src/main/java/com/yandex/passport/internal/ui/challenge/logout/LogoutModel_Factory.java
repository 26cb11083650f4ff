/*
 * Builds LogoutModel objects from seven providers: the challenge uid, the logout view model, the
 * challenge helper, the logout, find-account and delete-account use cases, and the logout
 * behaviour. Each get call pulls one value from every provider and passes them to the LogoutModel
 * constructor through newInstance. Whether two models share a dependency depends on how that
 * provider is scoped, not on this factory. The constructor and create only store the providers and
 * call none of them.
 */
package com.yandex.passport.internal.ui.challenge.logout;

import com.yandex.passport.internal.ui.challenge.ChallengeData;
import com.yandex.passport.internal.ui.challenge.ChallengeHelper;
import com.yandex.passport.internal.usecase.FindModernAccountUseCase;
import com.yandex.passport.internal.usecase.LogoutUseCase;
import com.yandex.passport.internal.usecase.ui.DeleteAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutModel_Factory implements Factory<LogoutModel> {
  /**
   * Providers are read only inside get, so building this factory never touches the objects they
   * supply.
   */
  private final Provider<ChallengeData.RequiredChallengeUid> uidProvider;

  private final Provider<LogoutViewModel> viewModelProvider;

  private final Provider<ChallengeHelper> helperProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<LogoutBehaviour> behaviourProvider;

  private final Provider<FindModernAccountUseCase> findAccountUseCaseProvider;

  private final Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider;

  public LogoutModel_Factory(Provider<ChallengeData.RequiredChallengeUid> uidProvider,
      Provider<LogoutViewModel> viewModelProvider, Provider<ChallengeHelper> helperProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider, Provider<LogoutBehaviour> behaviourProvider,
      Provider<FindModernAccountUseCase> findAccountUseCaseProvider,
      Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider) {
    this.uidProvider = uidProvider;
    this.viewModelProvider = viewModelProvider;
    this.helperProvider = helperProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.behaviourProvider = behaviourProvider;
    this.findAccountUseCaseProvider = findAccountUseCaseProvider;
    this.deleteAccountUseCaseProvider = deleteAccountUseCaseProvider;
  }

  @Override
  public LogoutModel get() {
    // Arguments are evaluated left to right, so uidProvider runs first and
    // deleteAccountUseCaseProvider last; if any provider throws, the later ones are not called and
    // no LogoutModel is built.
    return newInstance(uidProvider.get(), viewModelProvider.get(), helperProvider.get(), logoutUseCaseProvider.get(), behaviourProvider.get(), findAccountUseCaseProvider.get(), deleteAccountUseCaseProvider.get());
  }

  public static LogoutModel_Factory create(
      Provider<ChallengeData.RequiredChallengeUid> uidProvider,
      Provider<LogoutViewModel> viewModelProvider, Provider<ChallengeHelper> helperProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider, Provider<LogoutBehaviour> behaviourProvider,
      Provider<FindModernAccountUseCase> findAccountUseCaseProvider,
      Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider) {
    return new LogoutModel_Factory(uidProvider, viewModelProvider, helperProvider, logoutUseCaseProvider, behaviourProvider, findAccountUseCaseProvider, deleteAccountUseCaseProvider);
  }

  /**
   * Static route for callers that already hold every dependency; the argument order must match the
   * LogoutModel constructor exactly.
   */
  public static LogoutModel newInstance(ChallengeData.RequiredChallengeUid uid,
      LogoutViewModel viewModel, ChallengeHelper helper, LogoutUseCase logoutUseCase,
      LogoutBehaviour behaviour, FindModernAccountUseCase findAccountUseCase,
      DeleteAccountUseCase deleteAccountUseCase) {
    return new LogoutModel(uid, viewModel, helper, logoutUseCase, behaviour, findAccountUseCase, deleteAccountUseCase);
  }
}
