/*
 * Supplies a ScheduledChangesInteractor to the Dagger graph. On each get(), it reads a
 * RetrofitFactory and a PassportInteractor from their providers and passes them, with the stored
 * InteractorModule, to the static provideScheduledChangesInteractor. This class caches no
 * instance, so every get() goes back through the module method.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.util.am.PassportInteractor;

public final class InteractorModule_ScheduledChangesInteractorFactory implements Factory<ScheduledChangesInteractor> {
  private final InteractorModule module;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  private final Provider<PassportInteractor> passportInteractorProvider;

  public InteractorModule_ScheduledChangesInteractorFactory(
      InteractorModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<PassportInteractor> passportInteractorProvider) {
    this.module = module;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.passportInteractorProvider = passportInteractorProvider;
  }

  /**
   * This static entry point only forwards its three arguments to the constructor. Holding
   * providers rather than values delays resolving the dependencies until get() runs.
   */
  public static InteractorModule_ScheduledChangesInteractorFactory create(InteractorModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<PassportInteractor> passportInteractorProvider) {
    return new InteractorModule_ScheduledChangesInteractorFactory(module, retrofitFactoryProvider, passportInteractorProvider);
  }

  /**
   * Building the interactor is left to InteractorModule.createScheduledChangesInteractor. This
   * method only passes its result through Preconditions.checkNotNullFromProvides.
   */
  public static ScheduledChangesInteractor provideScheduledChangesInteractor(InteractorModule instance,
      RetrofitFactory retrofitFactory, PassportInteractor passportInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.createScheduledChangesInteractor(retrofitFactory, passportInteractor));

  }

  @Override
  public ScheduledChangesInteractor get() {
    // Both providers are queried on every call, before the module method runs. Their own scoping
    // therefore decides whether the same RetrofitFactory and PassportInteractor are reused.
    return provideScheduledChangesInteractor(module, retrofitFactoryProvider.get(), passportInteractorProvider.get());

  }
}
