/*
 * Assembles MasterTokenRotationUseCase objects for Dagger from six providers: coroutine
 * dispatchers, use cases for getting and revoking master tokens, a rotation reporter, the
 * quarantine token storage and a master credentials provider. The constructor only stores the
 * providers, so no dependency is created until get runs. The storage comes from
 * QuarantineMasterTokenStorage, whose factory in this package also takes a
 * MasterTokenRotationReporter. Whether the use case and the storage share one reporter depends on
 * what that reporter provider returns, not on this class.
 */
package com.yandex.passport.internal.rotation;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.report.reporters.MasterTokenRotationReporter;
import com.yandex.passport.internal.usecase.GetMasterTokenByMasterTokenUseCase;
import com.yandex.passport.internal.usecase.RevokeMasterTokenUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MasterTokenRotationUseCase_Factory implements Factory<MasterTokenRotationUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<GetMasterTokenByMasterTokenUseCase> getMasterTokenByMasterTokenUseCaseProvider;

  private final Provider<RevokeMasterTokenUseCase> revokeMasterTokenUseCaseProvider;

  private final Provider<MasterTokenRotationReporter> reporterProvider;

  private final Provider<QuarantineMasterTokenStorage> storageProvider;

  private final Provider<MasterCredentialsProvider> credentialsProvider;

  /**
   * Stores the six providers without resolving them, so building the factory has no side effects.
   */
  public MasterTokenRotationUseCase_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetMasterTokenByMasterTokenUseCase> getMasterTokenByMasterTokenUseCaseProvider,
      Provider<RevokeMasterTokenUseCase> revokeMasterTokenUseCaseProvider,
      Provider<MasterTokenRotationReporter> reporterProvider,
      Provider<QuarantineMasterTokenStorage> storageProvider,
      Provider<MasterCredentialsProvider> credentialsProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.getMasterTokenByMasterTokenUseCaseProvider = getMasterTokenByMasterTokenUseCaseProvider;
    this.revokeMasterTokenUseCaseProvider = revokeMasterTokenUseCaseProvider;
    this.reporterProvider = reporterProvider;
    this.storageProvider = storageProvider;
    this.credentialsProvider = credentialsProvider;
  }

  @Override
  public MasterTokenRotationUseCase get() {
    return newInstance(dispatchersProvider.get(), getMasterTokenByMasterTokenUseCaseProvider.get(), revokeMasterTokenUseCaseProvider.get(), reporterProvider.get(), storageProvider.get(), credentialsProvider.get());
  }

  public static MasterTokenRotationUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetMasterTokenByMasterTokenUseCase> getMasterTokenByMasterTokenUseCaseProvider,
      Provider<RevokeMasterTokenUseCase> revokeMasterTokenUseCaseProvider,
      Provider<MasterTokenRotationReporter> reporterProvider,
      Provider<QuarantineMasterTokenStorage> storageProvider,
      Provider<MasterCredentialsProvider> credentialsProvider) {
    return new MasterTokenRotationUseCase_Factory(dispatchersProvider, getMasterTokenByMasterTokenUseCaseProvider, revokeMasterTokenUseCaseProvider, reporterProvider, storageProvider, credentialsProvider);
  }

  /**
   * Builds the use case from dependencies that are already resolved. The six parameters all have
   * different types, so a misordered call fails to compile rather than silently swapping
   * dependencies.
   */
  public static MasterTokenRotationUseCase newInstance(
      CoroutineDispatchers dispatchers,
      GetMasterTokenByMasterTokenUseCase getMasterTokenByMasterTokenUseCase,
      RevokeMasterTokenUseCase revokeMasterTokenUseCase, MasterTokenRotationReporter reporter,
      QuarantineMasterTokenStorage storage, MasterCredentialsProvider credentialsProvider) {
    return new MasterTokenRotationUseCase(dispatchers, getMasterTokenByMasterTokenUseCase, revokeMasterTokenUseCase, reporter, storage, credentialsProvider);
  }
}
