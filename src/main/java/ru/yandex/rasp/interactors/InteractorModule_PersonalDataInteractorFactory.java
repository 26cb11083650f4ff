/*
 * Supplies PersonalDataInteractor by delegating to InteractorModule.createPersonalDataInteractor
 * with five dependencies: a Context, a CryptHelper, the PersonalDataDao, the PassportInteractor
 * and a RetrofitFactory. The constructor or create only stores the module and providers; get()
 * resolves every provider and forwards the values through the static proxy, which rejects a null
 * result.
 */
package ru.yandex.rasp.interactors;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.PersonalDataDao;
import ru.yandex.rasp.model.helpers.CryptHelper;
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.util.am.PassportInteractor;

public final class InteractorModule_PersonalDataInteractorFactory implements Factory<PersonalDataInteractor> {
  private final InteractorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CryptHelper> cryptHelperProvider;

  private final Provider<PersonalDataDao> personalDataDaoProvider;

  private final Provider<PassportInteractor> passportInteractorProvider;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  public InteractorModule_PersonalDataInteractorFactory(InteractorModule module,
      Provider<Context> contextProvider, Provider<CryptHelper> cryptHelperProvider,
      Provider<PersonalDataDao> personalDataDaoProvider,
      Provider<PassportInteractor> passportInteractorProvider,
      Provider<RetrofitFactory> retrofitFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cryptHelperProvider = cryptHelperProvider;
    this.personalDataDaoProvider = personalDataDaoProvider;
    this.passportInteractorProvider = passportInteractorProvider;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  @Override
  public PersonalDataInteractor get() {
    // Provider values are fetched in parameter order on every call, so a provider that builds new
    // objects yields fresh dependencies for each interactor.
    return proxyPersonalDataInteractor(module, contextProvider.get(), cryptHelperProvider.get(), personalDataDaoProvider.get(), passportInteractorProvider.get(), retrofitFactoryProvider.get());
  }

  public static InteractorModule_PersonalDataInteractorFactory create(InteractorModule module,
      Provider<Context> contextProvider, Provider<CryptHelper> cryptHelperProvider,
      Provider<PersonalDataDao> personalDataDaoProvider,
      Provider<PassportInteractor> passportInteractorProvider,
      Provider<RetrofitFactory> retrofitFactoryProvider) {
    return new InteractorModule_PersonalDataInteractorFactory(module, contextProvider, cryptHelperProvider, personalDataDaoProvider, passportInteractorProvider, retrofitFactoryProvider);
  }

  /**
   * Static so generated component code can call the module method with values it already holds;
   * the argument order must match createPersonalDataInteractor's.
   */
  public static PersonalDataInteractor proxyPersonalDataInteractor(InteractorModule instance,
      Context context, CryptHelper cryptHelper, PersonalDataDao personalDataDao,
      PassportInteractor passportInteractor, RetrofitFactory retrofitFactory) {
    // A null return from the module method becomes a NullPointerException here instead of a null
    // dependency further on.
    return Preconditions.checkNotNullFromProvides(instance.createPersonalDataInteractor(context, cryptHelper, personalDataDao, passportInteractor, retrofitFactory));
  }
}
