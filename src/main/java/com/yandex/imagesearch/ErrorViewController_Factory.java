/*
 * Creates an ErrorViewController from the content view provider. Each get builds a new controller,
 * so the single instance comes from the DoubleCheck wrapper the component puts around this
 * factory.
 */
package com.yandex.imagesearch;

import android.view.ViewGroup;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorViewController_Factory implements Factory<ErrorViewController> {
  private final Provider<ViewGroup> viewGroupProvider;

  public ErrorViewController_Factory(Provider<ViewGroup> viewGroupProvider) {
    this.viewGroupProvider = viewGroupProvider;
  }

  @Override
  public ErrorViewController get() {
    // Reads the provider on every call.
    return newInstance(viewGroupProvider.get());
  }

  public static ErrorViewController_Factory create(Provider<ViewGroup> viewGroupProvider) {
    return new ErrorViewController_Factory(viewGroupProvider);
  }

  public static ErrorViewController newInstance(ViewGroup viewGroup) {
    return new ErrorViewController(viewGroup);
  }
}
