/*
 * Builds the web view CustomViewConfiguration in one static call. The seven inputs go to the
 * module's companion provideWebViewConfiguration, and a null result raises an exception. The class
 * is abstract with no instance state, so only create is used.
 */
package com.yandex.fintechsdk.features.bdui.internal.di.customview;

import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter;
import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;
import com.yandex.fintechsdk.core.analytics.api.Analytics;
import com.yandex.fintechsdk.core.bdui.api.customview.configuration.CustomViewConfiguration;
import com.yandex.fintechsdk.core.utils.api.useragent.UserAgentProvider;
import com.yandex.fintechsdk.data.auth.api.AuthRepository;
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment;
import com.yandex.fintechsdk.entities.region.Region;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BduiCustomViewModule_Companion_ProvideWebViewConfigurationFactory implements Factory<CustomViewConfiguration> {
  public static CustomViewConfiguration create(Analytics analytics, AuthRepository authRepository,
      DefaultEnvironment defaultEnvironment, FlexAdapter flexAdapter,
      PassportAdapter passportAdapter, Region region, UserAgentProvider userAgentProvider) {
    // Arguments are forwarded in declaration order without change, so any change to the companion
    // method's parameter list must be mirrored in create's signature.
    return Preconditions.checkNotNullFromProvides(BduiCustomViewModule.Companion.provideWebViewConfiguration(analytics, authRepository, defaultEnvironment, flexAdapter, passportAdapter, region, userAgentProvider));
  }
}
