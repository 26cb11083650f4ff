/*
 * Wires the full-screen UI object graph from a SlothUiDependencies object and exposes its root, a
 * SlothSlab, through getSlab. The constructor only connects Providers: adapters that re-read each
 * dependency on every get(), and DoubleCheck-wrapped factories for SlothUi, SlothUiReporter,
 * SlothUiController, SlothWishConsumerWrapper and SlothSlab, which build once per component and
 * are then shared. No object is created until getSlab first calls get(). The order in initialize
 * matters, because each provider must be assigned before a later factory captures it.
 */
package com.yandex.passport.sloth.ui;

import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies;
import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies_GetActivityFactory;
import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies_GetApplicationDetailsProviderFactory;
import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies_GetDebugInformationDelegateFactory;
import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies_GetSlothNetworkStatusFactory;
import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies_GetSlothUiSettingsFactory;
import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies_GetSlothUrlProviderFactory;
import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies_GetSlothWebViewSettingsFactory;
import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies_GetStringRepositoryFactory;
import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies_GetWebViewSslErrorHandlerFactory;
import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies_GetWishConsumerFactory;
import com.yandex.passport.sloth.ui.webview.WebViewErrorProcessor_Factory;
import com.yandex.passport.sloth.ui.webview.WebViewRedirectProcessor_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class DaggerSlothUiComponent {
  public static SlothUiComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements SlothUiComponent.Builder {
    private SlothUiDependencies dependencies;

    @Override
    public Builder setDependencies(SlothUiDependencies dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    @Override
    public SlothUiComponent build() {
      // Throws IllegalStateException if setDependencies was skipped, since initialize would
      // otherwise build adapters around null.
      Preconditions.checkBuilderRequirement(dependencies, SlothUiDependencies.class);
      return new SlothUiComponentImpl(dependencies);
    }
  }

  private static final class SlothUiComponentImpl implements SlothUiComponent {
    private final SlothUiComponentImpl self = this;

    /**
     * Provider fields are declared raw, so getSlab has to cast, and a type mismatch would only
     * surface at run time.
     */
    private Provider activityProvider;

    private Provider stringRepositoryProvider;

    private Provider slothUiSettingsProvider;

    private Provider slothUiProvider;

    private Provider slothUiReporterProvider;

    private Provider slothUiControllerProvider;

    private Provider wishConsumerProvider;

    private Provider wishConsumerWrapperProvider;

    private Provider debugInformationDelegateProvider;

    private Provider webViewErrorProcessorProvider;

    private Provider slothNetworkStatusProvider;

    private Provider applicationDetailsProviderProvider;

    private Provider slothWebViewSettingsProvider;

    private Provider webViewSslErrorHandlerProvider;

    private Provider slothUrlProviderProvider;

    private Provider slothSlabProvider;

    /**
     * The constructor only assigns providers, so building the component is cheap and does not
     * touch the activity or other dependencies.
     */
    private SlothUiComponentImpl(SlothUiDependencies dependenciesParam) {

      initialize(dependenciesParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SlothUiDependencies dependenciesParam) {
      // These dependency adapters are not memoized, so each get() asks SlothUiDependencies again.
      this.activityProvider = SlothUiDependencies_GetActivityFactory.create(dependenciesParam);
      this.stringRepositoryProvider = SlothUiDependencies_GetStringRepositoryFactory.create(dependenciesParam);
      this.slothUiSettingsProvider = SlothUiDependencies_GetSlothUiSettingsFactory.create(dependenciesParam);
      // Wrapped in DoubleCheck, so the first get() creates SlothUi from the activity, strings and
      // settings, and every later consumer gets that same instance.
      this.slothUiProvider = DoubleCheck.provider(SlothUi_Factory.create(activityProvider, stringRepositoryProvider, slothUiSettingsProvider));
      // One memoized reporter is handed to the controller, wish wrapper, error processor and slab,
      // so they all report through a single object.
      this.slothUiReporterProvider = DoubleCheck.provider(SlothUiReporter_Factory.create());
      // The controller depends on the memoized SlothUi and reporter, so it must come after both,
      // and it is itself memoized for its two later users.
      this.slothUiControllerProvider = DoubleCheck.provider(SlothUiController_Factory.create(slothUiProvider, stringRepositoryProvider, slothUiReporterProvider));
      this.wishConsumerProvider = SlothUiDependencies_GetWishConsumerFactory.create(dependenciesParam);
      // Memoized so the error processor and the slab share one wrapper around the host's wish
      // consumer and the shared reporter.
      this.wishConsumerWrapperProvider = DoubleCheck.provider(SlothWishConsumerWrapper_Factory.create(wishConsumerProvider, slothUiReporterProvider));
      this.debugInformationDelegateProvider = SlothUiDependencies_GetDebugInformationDelegateFactory.create(dependenciesParam);
      // Not wrapped in DoubleCheck, so every get() on this provider builds a new processor, though
      // each uses the shared controller, wish wrapper and reporter.
      this.webViewErrorProcessorProvider = WebViewErrorProcessor_Factory.create(slothUiControllerProvider, wishConsumerWrapperProvider, slothUiReporterProvider);
      this.slothNetworkStatusProvider = SlothUiDependencies_GetSlothNetworkStatusFactory.create(dependenciesParam);
      this.applicationDetailsProviderProvider = SlothUiDependencies_GetApplicationDetailsProviderFactory.create(dependenciesParam);
      this.slothWebViewSettingsProvider = SlothUiDependencies_GetSlothWebViewSettingsFactory.create(dependenciesParam);
      this.webViewSslErrorHandlerProvider = SlothUiDependencies_GetWebViewSslErrorHandlerFactory.create(dependenciesParam);
      this.slothUrlProviderProvider = SlothUiDependencies_GetSlothUrlProviderFactory.create(dependenciesParam);
      // Assigned last because it captures fourteen providers set above, and the JS API and
      // redirect processor factories are passed directly rather than stored in fields.
      this.slothSlabProvider = DoubleCheck.provider(SlothSlab_Factory.create(activityProvider, slothUiControllerProvider, SlothJsApi_Factory.create(), stringRepositoryProvider, wishConsumerWrapperProvider, debugInformationDelegateProvider, webViewErrorProcessorProvider, WebViewRedirectProcessor_Factory.create(), slothUiReporterProvider, slothNetworkStatusProvider, applicationDetailsProviderProvider, slothWebViewSettingsProvider, webViewSslErrorHandlerProvider, slothUrlProviderProvider));
    }

    @Override
    public SlothSlab getSlab() {
      // The first call builds the slab and the memoized parts of its graph, and later calls return
      // that same object.
      return (SlothSlab) slothSlabProvider.get();
    }
  }
}
