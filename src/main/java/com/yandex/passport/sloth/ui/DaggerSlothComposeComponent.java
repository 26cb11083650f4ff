/*
 * Builds a component that serves the compose UI's collaborators from a single
 * SlothComposeDependencies object. The builder stores that object, and build() checks it was
 * supplied before creating the implementation with a fresh SlothModule. Most component methods
 * forward to a dependencies getter and throw if it returns null. getUrlChecker and
 * getCachedResourcesProvider instead construct a new object around the UI interactor on every
 * call, and getWishConsumer passes the wish consumer and the reporter through the module. Nothing
 * is memoized, so each call either re-queries the dependencies or allocates anew.
 */
package com.yandex.passport.sloth.ui;

import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.common.ui.progress.ProgressProperties;
import com.yandex.passport.sloth.data.SlothVariant;
import com.yandex.passport.sloth.ui.dependencies.SlothComposeDependencies;
import com.yandex.passport.sloth.ui.dependencies.SlothDebugInformationDelegate;
import com.yandex.passport.sloth.ui.dependencies.SlothWebViewSettings;
import com.yandex.passport.sloth.ui.dependencies.SlothWishConsumer;
import com.yandex.passport.sloth.ui.string.SlothStringRepository;

import dagger.internal.Preconditions;

import ru.talnetro.webview.WebViewSslErrorHandler;

public abstract class DaggerSlothComposeComponent {
  /**
   * Every call returns a separate Builder, so setDependencies must be called on the same instance
   * that later runs build().
   */
  public static SlothComposeComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements SlothComposeComponent.Builder {
    private SlothComposeDependencies dependencies;

    @Override
    public Builder setDependencies(
        SlothComposeDependencies dependencies) {
      // A null argument is rejected at this point, so build() cannot receive an explicitly passed
      // null.
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    @Override
    public SlothComposeComponent build() {
      // Throws IllegalStateException when setDependencies was never called, which keeps every
      // component method from running on a null dependencies field.
      Preconditions.checkBuilderRequirement(dependencies, SlothComposeDependencies.class);
      return new SlothComposeComponentImpl(new SlothModule(), dependencies);
    }
  }

  private static final class SlothComposeComponentImpl implements SlothComposeComponent {
    private final SlothComposeComponentImpl self = this;

    private final SlothComposeDependencies dependencies;

    private final SlothModule module;

    private SlothComposeComponentImpl(SlothModule module,
        SlothComposeDependencies dependenciesParam) {

      this.dependencies = dependenciesParam;
      this.module = module;
    }

    @Override
    public SlothStringRepository getStringRepository() {
      // Throws if the dependencies return null, so a misconfigured host fails when the component
      // is asked rather than inside the UI.
      return Preconditions.checkNotNullFromComponent(dependencies.getStringRepository());
    }

    @Override
    public SlothDebugInformationDelegate getDebugInformationDelegate() {
      return Preconditions.checkNotNullFromComponent(dependencies.getSlothDebugInformationDelegate());
    }

    @Override
    public WebViewSslErrorHandler getWebViewSslErrorHandler() {
      return Preconditions.checkNotNullFromComponent(dependencies.getWebViewSslErrorHandler());
    }

    @Override
    public SlothWebViewSettings getSlothWebViewSettings() {
      return Preconditions.checkNotNullFromComponent(dependencies.getSlothWebViewSettings());
    }

    @Override
    public SlothUrlChecker getUrlChecker() {
      // Builds a new checker on each call, so two calls yield two distinct SlothUrlChecker
      // objects, each wrapping whatever getSlothUiInteractor() returns at that moment.
      return new SlothUrlChecker(Preconditions.checkNotNullFromComponent(dependencies.getSlothUiInteractor()));
    }

    @Override
    public SlothCachedResourcesProvider getCachedResourcesProvider() {
      // Like getUrlChecker, this allocates a fresh wrapper per call around the interactor and
      // throws if the interactor is null.
      return new SlothCachedResourcesProvider(Preconditions.checkNotNullFromComponent(dependencies.getSlothUiInteractor()));
    }

    @Override
    public SlothNetworkStatus getSlothNetworkStatus() {
      return Preconditions.checkNotNullFromComponent(dependencies.getSlothNetworkStatus());
    }

    @Override
    public ApplicationDetailsProvider getApplicationDetailsProvider() {
      return Preconditions.checkNotNullFromComponent(dependencies.getApplicationDetailsProvider());
    }

    @Override
    public SlothVariant getSlothVariant() {
      return Preconditions.checkNotNullFromComponent(dependencies.getSlothVariant());
    }

    @Override
    public ProgressProperties getProgressProperties() {
      return Preconditions.checkNotNullFromComponent(dependencies.getProgressProperties());
    }

    @Override
    public SlothWishConsumer getWishConsumer() {
      // Both inputs are null-checked before SlothModule combines them, and the module's result is
      // checked again inside the helper, and the reporter comes from the same getter that
      // getReporter uses.
      return SlothModule_ProvideSlothWishConsumerFactory.provideSlothWishConsumer(module, Preconditions.checkNotNullFromComponent(dependencies.getSlothWishConsumer()), Preconditions.checkNotNullFromComponent(dependencies.getSlothComposeUIReporter()));
    }

    @Override
    public SlothComposeUiReporter getReporter() {
      // Returns the same dependency getter's result that getWishConsumer hands to the module, so
      // both see the reporter the host supplies.
      return Preconditions.checkNotNullFromComponent(dependencies.getSlothComposeUIReporter());
    }
  }
}
