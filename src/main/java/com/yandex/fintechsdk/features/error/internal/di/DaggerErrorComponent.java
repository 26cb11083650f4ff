/*
 * Builds ErrorComponent from ErrorDependencies. factory().create checks that the dependencies are
 * non-null and wraps them in ErrorComponentImpl, which keeps no instances and reads the
 * dependencies on each request. getViewModel builds an ErrorViewModel from the navigator, and
 * getLayoutOptions hands the options straight through. Both throw when the dependencies return
 * null.
 */
package com.yandex.fintechsdk.features.error.internal.di;

import com.yandex.fintechsdk.features.error.api.dependencies.ErrorDependencies;
import com.yandex.fintechsdk.features.error.api.dependencies.layout.ErrorLayoutOptions;
import com.yandex.fintechsdk.features.error.internal.presentation.ErrorViewModel;

import dagger.internal.Preconditions;

public final class DaggerErrorComponent {
    private DaggerErrorComponent() {
    }

    public static ErrorComponent.Factory factory() {
        return new Factory();
    }

    private static final class Factory implements ErrorComponent.Factory {
        @Override // com.yandex.fintechsdk.features.error.internal.di.ErrorComponent.Factory
        public ErrorComponent create(ErrorDependencies dependencies) {
            Preconditions.checkNotNull(dependencies);
            return new ErrorComponentImpl(dependencies);
        }
    }

    private static final class ErrorComponentImpl implements ErrorComponent {
        private final ErrorDependencies errorDependencies;

        ErrorComponentImpl(ErrorDependencies errorDependencies) {
            this.errorDependencies = errorDependencies;
        }

        @Override // com.yandex.fintechsdk.features.error.internal.di.ErrorComponent
        public ErrorViewModel getViewModel() {
            // A new view model per call, so two calls give two distinct view models.
            return new ErrorViewModel(Preconditions.checkNotNullFromComponent(errorDependencies.getNavigator()));
        }

        @Override // com.yandex.fintechsdk.features.error.internal.di.ErrorComponent
        public ErrorLayoutOptions getLayoutOptions() {
            return Preconditions.checkNotNullFromComponent(errorDependencies.getLayoutOptions());
        }
    }
}
