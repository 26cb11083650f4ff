/*
 * Assembles a factory for SlothViewModel from three caller-supplied inputs: a UI interactor, a URL
 * provider and a compose UI reporter. The builder rejects null for each input, and build() checks
 * that all three were set before creating the implementation with a fresh
 * SlothViewModelFactoryModule. getViewModelFactory then builds a new SlothStoreFactory from a
 * module-supplied store factory plus those inputs and wraps it in a new SlothViewModel.Factory.
 * Nothing is cached, so each call yields new factory objects that share the same inputs.
 */
package com.yandex.passport.sloth.ui;

import com.yandex.passport.sloth.dependencies.SlothUrlProvider;

import dagger.internal.Preconditions;

public abstract class DaggerSlothViewModelFactoryComponent {
  public static SlothViewModelFactoryComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements SlothViewModelFactoryComponent.Builder {
    private SlothUiInteractor interactor;

    private SlothUrlProvider urlProvider;

    private SlothComposeUiReporter reporter;

    @Override
    public Builder withUiInteractor(SlothUiInteractor interactor) {
      this.interactor = Preconditions.checkNotNull(interactor);
      return this;
    }

    @Override
    public Builder withUrlProvider(SlothUrlProvider urlProvider) {
      this.urlProvider = Preconditions.checkNotNull(urlProvider);
      return this;
    }

    @Override
    public Builder withComposeUiReporter(SlothComposeUiReporter reporter) {
      this.reporter = Preconditions.checkNotNull(reporter);
      return this;
    }

    @Override
    public SlothViewModelFactoryComponent build() {
      // If any of the three with* methods was not called, build() throws IllegalStateException,
      // and the with* calls can come in any order, with a repeated call keeping the last value.
      Preconditions.checkBuilderRequirement(interactor, SlothUiInteractor.class);
      Preconditions.checkBuilderRequirement(urlProvider, SlothUrlProvider.class);
      Preconditions.checkBuilderRequirement(reporter, SlothComposeUiReporter.class);
      return new SlothViewModelFactoryComponentImpl(new SlothViewModelFactoryModule(), interactor, urlProvider, reporter);
    }
  }

  private static final class SlothViewModelFactoryComponentImpl implements SlothViewModelFactoryComponent {
    private final SlothViewModelFactoryComponentImpl self = this;

    private final SlothViewModelFactoryModule module;

    private final SlothUiInteractor interactor;

    private final SlothUrlProvider urlProvider;

    private final SlothComposeUiReporter reporter;

    private SlothViewModelFactoryComponentImpl(SlothViewModelFactoryModule moduleParam,
        SlothUiInteractor interactorParam, SlothUrlProvider urlProviderParam,
        SlothComposeUiReporter reporterParam) {

      this.module = moduleParam;
      this.interactor = interactorParam;
      this.reporter = reporterParam;
      this.urlProvider = urlProviderParam;
    }

    @Override
    public SlothViewModel.Factory getViewModelFactory() {
      // Creates a new SlothViewModel.Factory and SlothStoreFactory on every call rather than
      // reusing earlier ones.
      return new SlothViewModel.Factory(createStoreFactory());
    }

    private SlothStoreFactory createStoreFactory() {
      // Arguments go in the order module factory, interactor, reporter, url provider, which
      // differs from the builder's order and must match SlothStoreFactory's constructor.
      return new SlothStoreFactory(SlothViewModelFactoryModule_ProvideStoreFactoryFactory.provideStoreFactory(module), interactor, reporter, urlProvider);
    }
  }
}
