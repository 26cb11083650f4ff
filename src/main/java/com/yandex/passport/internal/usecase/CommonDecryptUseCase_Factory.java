/*
 * Creates CommonDecryptUseCase for Dagger from a GetSecretsUseCase, an EncryptReporter and a
 * FlagRepository. The three providers are resolved only in get(), and the values go to
 * newInstance, which calls the constructor.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.report.reporters.EncryptReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonDecryptUseCase_Factory implements Factory<CommonDecryptUseCase> {
  /**
   * The secrets use case is itself supplied through a provider and resolved only when get() runs.
   */
  private final Provider<GetSecretsUseCase> getSecretsUseCaseProvider;

  private final Provider<EncryptReporter> reporterProvider;

  private final Provider<FlagRepository> repositoryProvider;

  public CommonDecryptUseCase_Factory(Provider<GetSecretsUseCase> getSecretsUseCaseProvider,
      Provider<EncryptReporter> reporterProvider, Provider<FlagRepository> repositoryProvider) {
    this.getSecretsUseCaseProvider = getSecretsUseCaseProvider;
    this.reporterProvider = reporterProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CommonDecryptUseCase get() {
    // The order is secrets use case, reporter, repository. The encrypt factory passes repository
    // before reporter, so the two newInstance signatures differ and each must keep its own order.
    return newInstance(getSecretsUseCaseProvider.get(), reporterProvider.get(), repositoryProvider.get());
  }

  public static CommonDecryptUseCase_Factory create(Provider<GetSecretsUseCase> getSecretsUseCaseProvider,
      Provider<EncryptReporter> reporterProvider, Provider<FlagRepository> repositoryProvider) {
    return new CommonDecryptUseCase_Factory(getSecretsUseCaseProvider, reporterProvider, repositoryProvider);
  }

  /**
   * A new decrypt use case is returned on every call.
   */
  public static CommonDecryptUseCase newInstance(GetSecretsUseCase getSecretsUseCase,
      EncryptReporter encryptReporter, FlagRepository flagRepository) {
    return new CommonDecryptUseCase(getSecretsUseCase, encryptReporter, flagRepository);
  }
}
