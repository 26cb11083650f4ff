/*
 * Builds GetSecretsUseCase instances from a single EncryptReporter provider, resolved anew on each
 * get call and passed to the constructor via newInstance.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.internal.report.reporters.EncryptReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSecretsUseCase_Factory implements Factory<GetSecretsUseCase> {
  private final Provider<EncryptReporter> encryptReporterProvider;

  public GetSecretsUseCase_Factory(Provider<EncryptReporter> encryptReporterProvider) {
    this.encryptReporterProvider = encryptReporterProvider;
  }

  @Override
  public GetSecretsUseCase get() {
    return newInstance(encryptReporterProvider.get());
  }

  public static GetSecretsUseCase_Factory create(
      Provider<EncryptReporter> encryptReporterProvider) {
    return new GetSecretsUseCase_Factory(encryptReporterProvider);
  }

  /**
   * Direct construction path for callers that already hold a reporter.
   */
  public static GetSecretsUseCase newInstance(EncryptReporter encryptReporter) {
    return new GetSecretsUseCase(encryptReporter);
  }
}
