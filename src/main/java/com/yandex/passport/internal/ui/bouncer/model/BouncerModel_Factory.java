/*
 * Assembles a BouncerModel from five collaborators: reducer, actors, middlewares, wish mapper and
 * events. The factory keeps only providers, so nothing is resolved until get() runs. Each get()
 * resolves all five and builds a new model. newInstance lets callers that already hold the pieces
 * skip the providers.
 */
package com.yandex.passport.internal.ui.bouncer.model;

import com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerActors;
import com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewares;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BouncerModel_Factory implements Factory<BouncerModel> {
  private final Provider<BouncerReducer> reducerProvider;

  private final Provider<BouncerActors> actorsProvider;

  private final Provider<BouncerMiddlewares> middlewaresProvider;

  private final Provider<BouncerWishMapper> wishMapperProvider;

  private final Provider<BouncerEvents> eventsProvider;

  /**
   * The constructor only stores the providers; a null provider is not detected here and surfaces
   * as a NullPointerException on the first get().
   */
  public BouncerModel_Factory(Provider<BouncerReducer> reducerProvider,
      Provider<BouncerActors> actorsProvider, Provider<BouncerMiddlewares> middlewaresProvider,
      Provider<BouncerWishMapper> wishMapperProvider, Provider<BouncerEvents> eventsProvider) {
    this.reducerProvider = reducerProvider;
    this.actorsProvider = actorsProvider;
    this.middlewaresProvider = middlewaresProvider;
    this.wishMapperProvider = wishMapperProvider;
    this.eventsProvider = eventsProvider;
  }

  @Override
  public BouncerModel get() {
    // Providers are queried in parameter order, reducer first and events last; whether each
    // returns a shared or a new object depends on how that provider is bound.
    return newInstance(reducerProvider.get(), actorsProvider.get(), middlewaresProvider.get(), wishMapperProvider.get(), eventsProvider.get());
  }

  public static BouncerModel_Factory create(Provider<BouncerReducer> reducerProvider,
      Provider<BouncerActors> actorsProvider, Provider<BouncerMiddlewares> middlewaresProvider,
      Provider<BouncerWishMapper> wishMapperProvider, Provider<BouncerEvents> eventsProvider) {
    return new BouncerModel_Factory(reducerProvider, actorsProvider, middlewaresProvider, wishMapperProvider, eventsProvider);
  }

  public static BouncerModel newInstance(BouncerReducer reducer, BouncerActors actors,
      BouncerMiddlewares middlewares, BouncerWishMapper wishMapper, BouncerEvents events) {
    return new BouncerModel(reducer, actors, middlewares, wishMapper, events);
  }
}
