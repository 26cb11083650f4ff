/*
 * Dagger members-injection helper that assigns the given view-model factory directly to the
 * fragment's viewModelFactory field.
 */
package ru.yandex.rasp.ui.view;

import dagger.MembersInjector;

public final class AeroexpressErrorDialogFragment_MembersInjector implements MembersInjector<AeroexpressErrorDialogFragment> {
  public static void injectViewModelFactory(AeroexpressErrorDialogFragment instance,
      AeroexpressErrorDialogViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
