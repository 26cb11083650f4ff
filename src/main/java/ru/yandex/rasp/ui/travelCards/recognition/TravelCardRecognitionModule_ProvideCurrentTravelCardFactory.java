/*
 * Exposes the TravelCard given by TravelCardRecognitionModule as a Dagger binding; each get asks
 * the module again and takes no provider inputs.
 */
package ru.yandex.rasp.ui.travelCards.recognition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.yandex.rasp.ui.travelCards.TravelCard;

public final class TravelCardRecognitionModule_ProvideCurrentTravelCardFactory implements Factory<TravelCard> {
  private final TravelCardRecognitionModule module;

  public TravelCardRecognitionModule_ProvideCurrentTravelCardFactory(
      TravelCardRecognitionModule module) {
    this.module = module;
  }

  @Override
  public TravelCard get() {
    return provideCurrentTravelCard(module);
  }

  public static TravelCardRecognitionModule_ProvideCurrentTravelCardFactory create(
      TravelCardRecognitionModule module) {
    return new TravelCardRecognitionModule_ProvideCurrentTravelCardFactory(module);
  }

  public static TravelCard provideCurrentTravelCard(TravelCardRecognitionModule instance) {
    // checkNotNull turns a null from the module into an exception, so an injected TravelCard is
    // never null.
    return Preconditions.checkNotNull(instance.provideCurrentTravelCard(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
