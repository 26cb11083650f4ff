/*
 * Supplies the use case that observes payment methods by handing the SBP resource use case, the
 * resource provider and the event reporter to the select module's create method.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.divkit.resource.ResourceProvider;
import com.yandex.payment.divkit.usecases.ObservePaymentMethodsUseCase;
import com.yandex.payment.divkit.usecases.ProvideExternalSbpResourcesUseCase;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SelectModule_ProvideObservePaymentMethodsUseCaseFactory implements Factory<ObservePaymentMethodsUseCase> {
  public static ObservePaymentMethodsUseCase provideObservePaymentMethodsUseCase(
      SelectModule instance, ProvideExternalSbpResourcesUseCase provideExternalSbpResourcesUseCase,
      ResourceProvider resourceProvider, ExtendedEventReporter reporter) {
    // A null from the module method is never returned: Dagger's check throws a
    // NullPointerException instead.
    return Preconditions.checkNotNullFromProvides(instance.createObservePaymentMethodsUseCase(provideExternalSbpResourcesUseCase, resourceProvider, reporter));
  }
}
