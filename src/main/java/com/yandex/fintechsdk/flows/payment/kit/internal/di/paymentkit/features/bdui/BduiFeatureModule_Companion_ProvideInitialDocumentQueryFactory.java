/*
 * Builds the initial BduiDocumentQuery from settings, analytics, config, the device challenge
 * helper and the scenario. The static method name differs from the module method it calls,
 * provideBduiDocumentQuery, so a search for one name will not find the other.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui;

import com.yandex.fintechsdk.core.analytics.api.Analytics;
import com.yandex.fintechsdk.core.bdui.api.query.BduiDocumentQuery;
import com.yandex.fintechsdk.core.security.api.devicechallenge.DeviceChallengeHelper;
import com.yandex.fintechsdk.data.config.api.ConfigRepository;
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings;
import com.yandex.fintechsdk.flows.payment.kit.internal.model.Scenario;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BduiFeatureModule_Companion_ProvideInitialDocumentQueryFactory implements Factory<BduiDocumentQuery> {
  public static BduiDocumentQuery provideInitialDocumentQuery(AdditionalSettings additionalSettings,
      Analytics analytics, ConfigRepository configRepository,
      DeviceChallengeHelper deviceChallengeHelper, Scenario scenario) {
    // The five arguments go to the module in the same order they arrive; a null query throws a
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(BduiFeatureModule.Companion.provideBduiDocumentQuery(additionalSettings, analytics, configRepository, deviceChallengeHelper, scenario));
  }
}
