/*
 * Builds SplashComponent over SplashDependencies. factory().create rejects null dependencies and
 * returns a component that keeps them and answers each request on demand. The component caches
 * nothing, so each getViewModel and getPassportContract call goes back to SplashStateBindingModule
 * or SplashModule's companion. The shimmers layout provider comes straight from the dependencies
 * with a null check.
 */
package com.yandex.fintechsdk.features.splash.internal.di;

import com.yandex.fintechsdk.core.ui.impl.api.shimmers.ShimmersLayoutProvider;
import com.yandex.fintechsdk.features.splash.api.dependencies.SplashDependencies;
import com.yandex.fintechsdk.features.splash.internal.auth.PassportContract;
import com.yandex.fintechsdk.features.splash.internal.presentation.SplashViewModel;

import dagger.internal.Preconditions;

public final class DaggerSplashComponent {
  private DaggerSplashComponent() {
  }

  public static SplashComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements SplashComponent.Factory {
    @Override
    public SplashComponent create(SplashDependencies dependencies) {
      Preconditions.checkNotNull(dependencies);
      return new SplashComponentImpl(dependencies);
    }
  }

  private static final class SplashComponentImpl implements SplashComponent {
    private final SplashDependencies splashDependencies;

    private SplashComponentImpl(SplashDependencies splashDependenciesParam) {
      this.splashDependencies = splashDependenciesParam;
    }

    @Override
    public SplashViewModel getViewModel() {
      // The whole dependencies object goes to the binding module, which builds the view model from
      // it.
      return SplashStateBindingModule.INSTANCE.provideViewModel(splashDependencies);
    }

    @Override
    public ShimmersLayoutProvider getShimmersLayoutProvider() {
      return Preconditions.checkNotNullFromComponent(splashDependencies.getShimmersLayoutProvider());
    }

    @Override
    public PassportContract getPassportContract() {
      // The contract is made from the environment and passport adapter read from the dependencies
      // at call time.
      return SplashModule.Companion.createContract(splashDependencies.getEnvironment(), splashDependencies.getPassportAdapter());
    }
  }
}
