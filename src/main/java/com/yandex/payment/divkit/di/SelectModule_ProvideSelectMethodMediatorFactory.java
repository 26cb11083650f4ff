/*
 * Gets the select-method mediator from the select module, with the event reporter as its only
 * input.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.sdk.datasource.payment.SelectMethodMediator;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SelectModule_ProvideSelectMethodMediatorFactory implements Factory<SelectMethodMediator> {
  public static SelectMethodMediator provideSelectMethodMediator(SelectModule instance,
      ExtendedEventReporter reporter) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.createSelectMethodMediator(reporter));
  }
}
