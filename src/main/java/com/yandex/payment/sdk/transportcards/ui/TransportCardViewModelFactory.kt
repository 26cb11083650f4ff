/*
 * Lets the transport-cards UI reuse FlexViewModelFactory, passing it the map from ViewModel
 * classes to their providers unchanged.
 */
package com.yandex.payment.sdk.transportcards.ui

import androidx.lifecycle.ViewModel
import com.yandex.payment.sdk.ui.viewmodel.FlexViewModelFactory
import javax.inject.Provider

internal class TransportCardViewModelFactory(
    creators: Map<Class<out ViewModel>, Provider<out ViewModel>>,
) : FlexViewModelFactory(creators)
