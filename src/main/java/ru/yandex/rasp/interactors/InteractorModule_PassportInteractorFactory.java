/*
 * Supplies PassportInteractor to the Dagger graph by calling
 * InteractorModule.createPassportInteractor with a Context and a PassportBus. The module instance
 * is fixed at construction, while both providers are resolved on each get().
 */
package ru.yandex.rasp.interactors;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.util.am.PassportBus;
import ru.yandex.rasp.util.am.PassportInteractor;

public final class InteractorModule_PassportInteractorFactory implements Factory<PassportInteractor> {
  private final InteractorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PassportBus> busProvider;

  public InteractorModule_PassportInteractorFactory(InteractorModule module,
      Provider<Context> contextProvider, Provider<PassportBus> busProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
  }

  @Override
  public PassportInteractor get() {
    // No caching here: each get() runs the module method again, so any single shared instance must
    // come from the graph's scoping.
    return proxyPassportInteractor(module, contextProvider.get(), busProvider.get());
  }

  public static InteractorModule_PassportInteractorFactory create(InteractorModule module,
      Provider<Context> contextProvider, Provider<PassportBus> busProvider) {
    return new InteractorModule_PassportInteractorFactory(module, contextProvider, busProvider);
  }

  public static PassportInteractor proxyPassportInteractor(InteractorModule instance,
      Context context, PassportBus bus) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null interactor never enters the graph.
    return Preconditions.checkNotNullFromProvides(instance.createPassportInteractor(context, bus));
  }
}
