/*
 * Builds a DefaultNetworkApi by passing a ready Analytics and RequestExecutor to
 * NetworkModule.Companion.provideDefaultNetworkApi, with no providers involved.
 */
package com.yandex.fintechsdk.core.network.impl.api.di;

import com.yandex.fintechsdk.core.analytics.api.Analytics;
import com.yandex.fintechsdk.core.network.api.network.DefaultNetworkApi;
import com.yandex.fintechsdk.core.network.impl.internal.executor.RequestExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NetworkModule_Companion_ProvideDefaultNetworkApi$impl_releaseFactory implements Factory<DefaultNetworkApi> {
  public static DefaultNetworkApi create(Analytics analytics, RequestExecutor executor) {
    // A null result from the module method ends here in a NullPointerException instead of reaching
    // injection sites.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideDefaultNetworkApi(analytics, executor));
  }
}
