/*
 * Hands dependencies to an ActivationTicketDialogFragment by writing straight into its
 * package-visible fields. Each static method sets exactly one field and does nothing else.
 */
package ru.yandex.rasp.ui.tickets;

import ru.yandex.rasp.navigation.RecognitionRouterHelper;

public abstract class ActivationTicketDialogFragment_MembersInjector {
  public static void injectRecognitionRouterHelper(
      ActivationTicketDialogFragment instance,
      RecognitionRouterHelper recognitionRouterHelper) {
    instance.recognitionRouterHelper = recognitionRouterHelper;
  }

  /**
   * Sets the factory the fragment uses to build its view model.
   */
  public static void injectActivationTicketDialogViewModelFactory(ActivationTicketDialogFragment instance,
      ActivationTicketDialogViewModelFactory viewModelFactory) {
    instance.activationTicketDialogViewModelFactory = viewModelFactory;
  }
}
