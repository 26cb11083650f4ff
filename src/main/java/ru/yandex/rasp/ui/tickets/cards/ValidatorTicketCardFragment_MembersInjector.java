/*
 * Fills two package-visible fields of a ValidatorTicketCardFragment, one per static method: a
 * recognition router helper and a view model factory. The two calls are independent of each other.
 */
package ru.yandex.rasp.ui.tickets.cards;

import ru.yandex.rasp.navigation.RecognitionRouterHelper;

public abstract class ValidatorTicketCardFragment_MembersInjector {
  public static void injectRecognitionRouterHelper(ValidatorTicketCardFragment instance,
      RecognitionRouterHelper recognitionRouterHelper) {
    instance.recognitionRouterHelper = recognitionRouterHelper;
  }

  /**
   * Sets only the factory field and leaves the router helper untouched.
   */
  public static void injectViewModelFactory(ValidatorTicketCardFragment instance,
      ValidatorTicketCardViewModelFactory viewModelFactory) {
    instance.validatorTicketCardViewModelFactory = viewModelFactory;
  }
}
