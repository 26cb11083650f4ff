/*
 * Supplies QrResultFunctionFactory instances for Dagger. get reads the context, activity, account
 * manager and experiment config from their providers on each call and passes them to newInstance,
 * which calls the constructor with the same four values in the same order. create wraps four
 * providers in a new factory. Nothing is cached, so each get yields a new function factory.
 */
package com.yandex.imagesearch.qr.ui;

import android.content.Context;

import com.yandex.alicekit.core.experiments.ExperimentConfig;
import com.yandex.imagesearch.ImageSearchActivity;
import com.yandex.imagesearch.passport.ImageSearchAccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QrResultFunctionFactory_Factory implements Factory<QrResultFunctionFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<ImageSearchActivity> activityProvider;

  private final Provider<ImageSearchAccountManager> accountManagerProvider;

  private final Provider<ExperimentConfig> configProvider;

  public QrResultFunctionFactory_Factory(Provider<Context> contextProvider,
      Provider<ImageSearchActivity> activityProvider,
      Provider<ImageSearchAccountManager> accountManagerProvider,
      Provider<ExperimentConfig> configProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public QrResultFunctionFactory get() {
    // The Context and the activity come from separate providers, and this factory does not check
    // whether they return the same object.
    return newInstance(contextProvider.get(), activityProvider.get(), accountManagerProvider.get(), configProvider.get());
  }

  public static QrResultFunctionFactory newInstance(Context context, ImageSearchActivity activity,
      ImageSearchAccountManager accountManager, ExperimentConfig config) {
    return new QrResultFunctionFactory(context, activity, accountManager, config);
  }

  public static QrResultFunctionFactory_Factory create(Provider<Context> contextProvider,
      Provider<ImageSearchActivity> activityProvider,
      Provider<ImageSearchAccountManager> accountManagerProvider,
      Provider<ExperimentConfig> configProvider) {
    return new QrResultFunctionFactory_Factory(contextProvider, activityProvider, accountManagerProvider, configProvider);
  }
}
