/*
 * Constructs CreateProfileActor instances, injecting a FindMasterUidAccountUseCase resolved from
 * the stored provider on every get(). Unlike the dependency-free factories, create() returns a new
 * factory each time because it must capture the caller's provider.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import com.yandex.passport.internal.usecase.ui.FindMasterUidAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateProfileActor_Factory implements Factory<CreateProfileActor> {
  private final Provider<FindMasterUidAccountUseCase> useCaseProvider;

  public CreateProfileActor_Factory(Provider<FindMasterUidAccountUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public CreateProfileActor get() {
    // Each call yields a new actor; the use case is whatever the provider returns at that moment.
    return newInstance(useCaseProvider.get());
  }

  public static CreateProfileActor_Factory create(
      Provider<FindMasterUidAccountUseCase> useCaseProvider) {
    return new CreateProfileActor_Factory(useCaseProvider);
  }

  public static CreateProfileActor newInstance(FindMasterUidAccountUseCase useCase) {
    return new CreateProfileActor(useCase);
  }
}
