/*
 * Produces the list of CardTextRecognizer and CardDetectorProcessor pairs by giving the module a
 * Context and the current TravelCard. Both values come from providers on each get call and are
 * passed as context first, then card.
 */
package ru.yandex.rasp.ui.travelCards.recognition;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import kotlin.Pair;

import ru.yandex.rasp.ui.travelCards.TravelCard;

public final class TravelCardRecognitionModule_ProvideTextRecognizerListFactory implements Factory<List<Pair<CardTextRecognizer, CardDetectorProcessor>>> {
  private final TravelCardRecognitionModule module;

  private final Provider<Context> contextProvider;

  private final Provider<TravelCard> travelCardProvider;

  public TravelCardRecognitionModule_ProvideTextRecognizerListFactory(
      TravelCardRecognitionModule module, Provider<Context> contextProvider,
      Provider<TravelCard> travelCardProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.travelCardProvider = travelCardProvider;
  }

  @Override
  public List<Pair<CardTextRecognizer, CardDetectorProcessor>> get() {
    // Both providers are resolved before the module runs, so a failing Context or TravelCard
    // lookup stops things before provideTextRecognizerList is entered.
    return provideTextRecognizerList(module, contextProvider.get(), travelCardProvider.get());
  }

  public static TravelCardRecognitionModule_ProvideTextRecognizerListFactory create(
      TravelCardRecognitionModule module, Provider<Context> contextProvider,
      Provider<TravelCard> travelCardProvider) {
    return new TravelCardRecognitionModule_ProvideTextRecognizerListFactory(module, contextProvider, travelCardProvider);
  }

  public static List<Pair<CardTextRecognizer, CardDetectorProcessor>> provideTextRecognizerList(
      TravelCardRecognitionModule instance, Context context, TravelCard travelCard) {
    // A null list is rejected; an empty list passes the check.
    return Preconditions.checkNotNull(instance.provideTextRecognizerList(context, travelCard), "Cannot return null from a non-@Nullable @Provides method");
  }
}
