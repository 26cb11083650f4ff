/*
 * Supplies the ViewModelProvider.Factory used for card recognition. Unlike the other factories
 * shown, get hands the module the TravelCard and recognizer-list providers themselves rather than
 * their values. The module therefore decides when, and how often, to resolve them. Its result is
 * null-checked before being returned.
 */
package ru.yandex.rasp.ui.travelCards.recognition;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import kotlin.Pair;

import ru.yandex.rasp.ui.travelCards.TravelCard;

public final class TravelCardRecognitionModule_ProvideTravelCardRecognitionViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final TravelCardRecognitionModule module;

  private final Provider<TravelCard> travelCardProvider;

  private final Provider<List<Pair<CardTextRecognizer, CardDetectorProcessor>>> recognizersProvider;

  public TravelCardRecognitionModule_ProvideTravelCardRecognitionViewModelFactoryFactory(
      TravelCardRecognitionModule module, Provider<TravelCard> travelCardProvider,
      Provider<List<Pair<CardTextRecognizer, CardDetectorProcessor>>> recognizersProvider) {
    this.module = module;
    this.travelCardProvider = travelCardProvider;
    this.recognizersProvider = recognizersProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // No provider is resolved here, so calling get alone neither looks up the card nor builds the
    // recognizer list.
    return provideViewModelFactory(module, travelCardProvider, recognizersProvider);
  }

  public static TravelCardRecognitionModule_ProvideTravelCardRecognitionViewModelFactoryFactory create(
      TravelCardRecognitionModule module, Provider<TravelCard> travelCardProvider,
      Provider<List<Pair<CardTextRecognizer, CardDetectorProcessor>>> recognizersProvider) {
    return new TravelCardRecognitionModule_ProvideTravelCardRecognitionViewModelFactoryFactory(module, travelCardProvider, recognizersProvider);
  }

  /**
   * Static form for callers that already hold the module and both providers; the same null check
   * applies.
   */
  public static ViewModelProvider.Factory provideViewModelFactory(TravelCardRecognitionModule instance,
      Provider<TravelCard> travelCardProvider,
      Provider<List<Pair<CardTextRecognizer, CardDetectorProcessor>>> recognizersProvider) {
    return Preconditions.checkNotNull(instance.provideTravelCardRecognitionViewModelFactory(travelCardProvider, recognizersProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
