/*
 * Supplies CameraPermissionViewController instances for injection: get() takes a content ViewGroup
 * from the held provider and passes it to newInstance, which calls the constructor.
 */
package com.yandex.imagesearch;

import android.view.ViewGroup;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraPermissionViewController_Factory implements Factory<CameraPermissionViewController> {
  private final Provider<ViewGroup> contentViewProvider;

  public CameraPermissionViewController_Factory(Provider<ViewGroup> contentViewProvider) {
    this.contentViewProvider = contentViewProvider;
  }

  @Override
  public CameraPermissionViewController get() {
    // The provider is asked again on every call, and each call builds a new controller.
    return newInstance(contentViewProvider.get());
  }

  public static CameraPermissionViewController newInstance(ViewGroup contentView) {
    return new CameraPermissionViewController(contentView);
  }

  public static CameraPermissionViewController_Factory create(Provider<ViewGroup> contentViewProvider) {
    return new CameraPermissionViewController_Factory(contentViewProvider);
  }
}
