/*
 * Builds ErrorState objects through Dagger's Factory interface. Each get() resolves the error view
 * controller, the view group and StateData. It passes the UiStateFactory and ImageSearchController
 * providers through unresolved, and the state uses them only on a back press. create wraps the
 * five providers, and newErrorState calls the package-private constructor with values the caller
 * already holds.
 */
package com.yandex.imagesearch.uistates;

import android.view.ViewGroup;

import com.yandex.imagesearch.ErrorViewController;
import com.yandex.imagesearch.ImageSearchController;
import com.yandex.imagesearch.UiStateFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorState_Factory implements Factory<ErrorState> {
  private final Provider<ErrorViewController> errorViewControllerProvider;

  /**
   * Its value becomes the state's container, which the constructor receives under the name
   * CameraControls.
   */
  private final Provider<ViewGroup> viewGroupProvider;

  private final Provider<UiStateFactory> uiStateFactoryProvider;

  private final Provider<ImageSearchController> searchControllerProvider;

  /**
   * StateData is resolved on each get(), so each ErrorState captures the error and retry listener
   * from that call.
   */
  private final Provider<StateData> stateDataProvider;

  public ErrorState_Factory(
      Provider<ErrorViewController> errorViewControllerProvider,
      Provider<ViewGroup> viewGroupProvider,
      Provider<UiStateFactory> uiStateFactoryProvider,
      Provider<ImageSearchController> searchControllerProvider,
      Provider<StateData> stateDataProvider) {
    this.errorViewControllerProvider = errorViewControllerProvider;
    this.viewGroupProvider = viewGroupProvider;
    this.uiStateFactoryProvider = uiStateFactoryProvider;
    this.searchControllerProvider = searchControllerProvider;
    this.stateDataProvider = stateDataProvider;
  }

  @Override
  public ErrorState get() {
    // Three providers are resolved here, and the other two are handed over unresolved for use on
    // back press.
    return new ErrorState(
        errorViewControllerProvider.get(),
        viewGroupProvider.get(),
        uiStateFactoryProvider,
        searchControllerProvider,
        stateDataProvider.get());
  }

  public static ErrorState_Factory create(
      Provider<ErrorViewController> errorViewControllerProvider,
      Provider<ViewGroup> viewGroupProvider,
      Provider<UiStateFactory> uiStateFactoryProvider,
      Provider<ImageSearchController> searchControllerProvider,
      Provider<StateData> stateDataProvider) {
    return new ErrorState_Factory(
        errorViewControllerProvider,
        viewGroupProvider,
        uiStateFactoryProvider,
        searchControllerProvider,
        stateDataProvider);
  }

  /** Proxies {@link ErrorState#ErrorState}. */
  public static ErrorState newErrorState(
      ErrorViewController errorViewController,
      ViewGroup viewGroup,
      Provider<UiStateFactory> uiStateFactoryProvider,
      Provider<ImageSearchController> searchControllerProvider,
      StateData stateData) {
    // Lets callers outside the package build an ErrorState from values they already hold.
    return new ErrorState(
        errorViewController,
        viewGroup,
        uiStateFactoryProvider,
        searchControllerProvider,
        stateData);
  }
}
