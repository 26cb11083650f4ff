/*
 * Supplies a ModernAccountRefresher by passing eight dependencies to
 * ServiceModule.provideModernAccountRefresher: AccountsUpdater, Clock, GetAllUserInfoUseCase,
 * DatabaseHelper, UiLanguageProvider, FlagRepository, MemberAccountRepository and UserInfoMapper.
 * The constructor only records the module and the eight Providers. get() resolves them in
 * declaration order and delegates to the static proxy, which also makes the null check. create()
 * takes the same arguments as the constructor, and the proxy can be called directly with values
 * already at hand.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.Clock;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.data.mapper.UserInfoMapper;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.MemberAccountRepository;
import com.yandex.passport.internal.core.accounts.ModernAccountRefresher;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.usecase.GetAllUserInfoUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideModernAccountRefresherFactory implements Factory<ModernAccountRefresher> {
  private final ServiceModule module;

  private final Provider<AccountsUpdater> updaterProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<GetAllUserInfoUseCase> useCaseProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<UiLanguageProvider> languageProvider;

  private final Provider<FlagRepository> flagRepositoryProvider;

  private final Provider<MemberAccountRepository> memberRepositoryProvider;

  private final Provider<UserInfoMapper> mapperProvider;

  /**
   * Each Provider goes into the field of the same name and none is called, so building this
   * factory triggers no account, database or flag work.
   */
  public ServiceModule_ProvideModernAccountRefresherFactory(ServiceModule module,
      Provider<AccountsUpdater> updaterProvider, Provider<Clock> clockProvider,
      Provider<GetAllUserInfoUseCase> useCaseProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<UiLanguageProvider> languageProvider,
      Provider<FlagRepository> flagRepositoryProvider,
      Provider<MemberAccountRepository> memberRepositoryProvider,
      Provider<UserInfoMapper> mapperProvider) {
    this.module = module;
    this.updaterProvider = updaterProvider;
    this.clockProvider = clockProvider;
    this.useCaseProvider = useCaseProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.languageProvider = languageProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public ModernAccountRefresher get() {
    // Every get() resolves all eight providers before the module runs, so an exception from any
    // one of them stops the call before a refresher is built.
    return proxyProvideModernAccountRefresher(module, updaterProvider.get(), clockProvider.get(), useCaseProvider.get(), databaseHelperProvider.get(), languageProvider.get(), flagRepositoryProvider.get(), memberRepositoryProvider.get(), mapperProvider.get());
  }

  /**
   * Static counterpart to the constructor; it takes the same arguments in the same order.
   */
  public static ServiceModule_ProvideModernAccountRefresherFactory create(ServiceModule module,
      Provider<AccountsUpdater> updaterProvider, Provider<Clock> clockProvider,
      Provider<GetAllUserInfoUseCase> useCaseProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<UiLanguageProvider> languageProvider,
      Provider<FlagRepository> flagRepositoryProvider,
      Provider<MemberAccountRepository> memberRepositoryProvider,
      Provider<UserInfoMapper> mapperProvider) {
    return new ServiceModule_ProvideModernAccountRefresherFactory(module, updaterProvider, clockProvider, useCaseProvider, databaseHelperProvider, languageProvider, flagRepositoryProvider, memberRepositoryProvider, mapperProvider);
  }

  public static ModernAccountRefresher proxyProvideModernAccountRefresher(ServiceModule instance,
      AccountsUpdater accountsUpdater, Clock clock,
      GetAllUserInfoUseCase getAllUserInfoUseCase, DatabaseHelper databaseHelper,
      UiLanguageProvider uiLanguageProvider, FlagRepository flagRepository,
      MemberAccountRepository memberAccountRepository, UserInfoMapper userInfoMapper) {
    // The module receives the values in the same order as these parameters; a null result raises
    // NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideModernAccountRefresher(accountsUpdater, clock, getAllUserInfoUseCase, databaseHelper, uiLanguageProvider, flagRepository, memberAccountRepository, userInfoMapper));
  }
}
