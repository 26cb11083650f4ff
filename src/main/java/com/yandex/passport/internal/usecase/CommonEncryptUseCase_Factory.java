/*
 * Creates CommonEncryptUseCase for Dagger from a GetSecretsUseCase, a FlagRepository and an
 * EncryptReporter. The providers stay unresolved until get(), which reads each once and forwards
 * the results to newInstance for the constructor call.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.report.reporters.EncryptReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonEncryptUseCase_Factory implements Factory<CommonEncryptUseCase> {
  private final Provider<GetSecretsUseCase> getSecretsUseCaseProvider;

  private final Provider<FlagRepository> repositoryProvider;

  private final Provider<EncryptReporter> reporterProvider;

  public CommonEncryptUseCase_Factory(Provider<GetSecretsUseCase> getSecretsUseCaseProvider,
      Provider<FlagRepository> repositoryProvider, Provider<EncryptReporter> reporterProvider) {
    this.getSecretsUseCaseProvider = getSecretsUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public CommonEncryptUseCase get() {
    // The repository comes before the reporter here, the reverse of the decrypt factory. Because
    // the types are distinct, a swapped argument is a compile error rather than a silent mix-up.
    return newInstance(getSecretsUseCaseProvider.get(), repositoryProvider.get(), reporterProvider.get());
  }

  public static CommonEncryptUseCase_Factory create(Provider<GetSecretsUseCase> getSecretsUseCaseProvider,
      Provider<FlagRepository> repositoryProvider, Provider<EncryptReporter> reporterProvider) {
    return new CommonEncryptUseCase_Factory(getSecretsUseCaseProvider, repositoryProvider, reporterProvider);
  }

  /**
   * Each call constructs a separate encrypt use case.
   */
  public static CommonEncryptUseCase newInstance(GetSecretsUseCase getSecretsUseCase,
      FlagRepository flagRepository, EncryptReporter encryptReporter) {
    return new CommonEncryptUseCase(getSecretsUseCase, flagRepository, encryptReporter);
  }
}
