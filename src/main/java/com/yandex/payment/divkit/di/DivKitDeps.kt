/*
 * Lists what the shared DivKit graph exposes to screen components: the event reporter, action
 * receiver, DivKit API, parsing environment, configuration, context, resources, result view-model
 * factory and two view-ready observables. DivKitComponent extends it, and every screen builder or
 * factory here takes it as an argument, so any getter added here must be provided by whatever
 * implements DivKitComponent.
 */
package com.yandex.payment.divkit.di

import android.content.Context
import com.yandex.div.core.DivConfiguration
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.payment.common.result.ResultViewModelFactory
import com.yandex.payment.divkit.api.DivKitApi
import com.yandex.payment.divkit.configuration.ActionReceiver
import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.payment.divkit.select.CvnViewReadyObservable
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

internal interface DivKitDeps {

    fun getEventReporter(): ExtendedEventReporter

    fun getCvnViewReadyObservable(): CvnViewReadyObservable

    fun getActionReceiver(): ActionReceiver

    fun getViewReadyObservable(): ViewReadyObservable

    fun getDivKitApi(): DivKitApi

    fun getDivParsingEnvironment(): DivParsingEnvironment

    fun getContext(): Context

    fun getDivConfiguration(): DivConfiguration

    fun getResourceProvider(): ResourceProvider

    fun getResultViewModelFactory(): ResultViewModelFactory

}
