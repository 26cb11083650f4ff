/*
 * Sets the two public @Inject fields of InputPersonalDataFragment. injectMembers takes one
 * instance from each provider and assigns passportInteractor first, then viewModelFactory; the
 * static setters assign either field alone.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.yandex.rasp.util.am.PassportInteractor;

public final class InputPersonalDataFragment_MembersInjector implements MembersInjector<InputPersonalDataFragment> {
   private final Provider<PassportInteractor> passportInteractorProvider;
   private final Provider<PersonalInfoViewModelFactory> viewModelFactoryProvider;

   public InputPersonalDataFragment_MembersInjector(Provider<PassportInteractor> passportInteractorProvider,
                                                   Provider<PersonalInfoViewModelFactory> viewModelFactoryProvider) {
      this.passportInteractorProvider = passportInteractorProvider;
      this.viewModelFactoryProvider = viewModelFactoryProvider;
   }

   @Override
   public void injectMembers(InputPersonalDataFragment instance) {
      // Each call asks the providers again, so whether fragments share instances depends on the
      // providers' scoping.
      injectPassportInteractor(instance, passportInteractorProvider.get());
      injectViewModelFactory(instance, viewModelFactoryProvider.get());
   }

   public static void injectViewModelFactory(InputPersonalDataFragment instance, PersonalInfoViewModelFactory viewModelFactory) {
      instance.viewModelFactory = viewModelFactory;
   }

   public static void injectPassportInteractor(InputPersonalDataFragment instance, PassportInteractor passportInteractor) {
      instance.passportInteractor = passportInteractor;
   }
}
