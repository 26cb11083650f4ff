/*
 * Builds SetCurrentAccountModel objects for Dagger from five Providers: the challenge uid, the
 * view model, ChallengeHelper, SetCurrentAccountUseCase and CurrentAccountManager. get() resolves
 * each provider and passes the values through newInstance to the model's constructor. create() and
 * newInstance() are static routes to the factory and the model.
 */
package com.yandex.passport.internal.ui.challenge.changecurrent;

import com.yandex.passport.internal.account.CurrentAccountManager;
import com.yandex.passport.internal.ui.challenge.ChallengeData;
import com.yandex.passport.internal.ui.challenge.ChallengeHelper;
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetCurrentAccountModel_Factory implements Factory<SetCurrentAccountModel> {
  /**
   * The uid comes wrapped in ChallengeData.NullableChallengeUid; this factory passes the wrapper
   * on as received and never unwraps or checks it.
   */
  private final Provider<ChallengeData.NullableChallengeUid> uidProvider;

  private final Provider<SetCurrentAccountViewModel> viewModelProvider;

  private final Provider<ChallengeHelper> challengeHelperProvider;

  private final Provider<SetCurrentAccountUseCase> setCurrentAccountUseCaseProvider;

  private final Provider<CurrentAccountManager> currentAccountManagerProvider;

  public SetCurrentAccountModel_Factory(Provider<ChallengeData.NullableChallengeUid> uidProvider,
      Provider<SetCurrentAccountViewModel> viewModelProvider,
      Provider<ChallengeHelper> challengeHelperProvider,
      Provider<SetCurrentAccountUseCase> setCurrentAccountUseCaseProvider,
      Provider<CurrentAccountManager> currentAccountManagerProvider) {
    this.uidProvider = uidProvider;
    this.viewModelProvider = viewModelProvider;
    this.challengeHelperProvider = challengeHelperProvider;
    this.setCurrentAccountUseCaseProvider = setCurrentAccountUseCaseProvider;
    this.currentAccountManagerProvider = currentAccountManagerProvider;
  }

  @Override
  public SetCurrentAccountModel get() {
    // Each call queries all five providers in constructor order and builds a new model; the
    // factory itself caches nothing.
    return newInstance(uidProvider.get(), viewModelProvider.get(), challengeHelperProvider.get(), setCurrentAccountUseCaseProvider.get(), currentAccountManagerProvider.get());
  }

  /**
   * Takes the providers in the constructor's order and simply wraps them in a new factory.
   */
  public static SetCurrentAccountModel_Factory create(
      Provider<ChallengeData.NullableChallengeUid> uidProvider,
      Provider<SetCurrentAccountViewModel> viewModelProvider,
      Provider<ChallengeHelper> challengeHelperProvider,
      Provider<SetCurrentAccountUseCase> setCurrentAccountUseCaseProvider,
      Provider<CurrentAccountManager> currentAccountManagerProvider) {
    return new SetCurrentAccountModel_Factory(uidProvider, viewModelProvider, challengeHelperProvider, setCurrentAccountUseCaseProvider, currentAccountManagerProvider);
  }

  /**
   * Forwards already resolved values unchanged, so its parameter order must match the
   * SetCurrentAccountModel constructor.
   */
  public static SetCurrentAccountModel newInstance(ChallengeData.NullableChallengeUid uid,
      SetCurrentAccountViewModel viewModel, ChallengeHelper challengeHelper,
      SetCurrentAccountUseCase setCurrentAccountUseCase,
      CurrentAccountManager currentAccountManager) {
    return new SetCurrentAccountModel(uid, viewModel, challengeHelper, setCurrentAccountUseCase, currentAccountManager);
  }
}
