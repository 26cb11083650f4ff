/*
 * Kotlin Function1 for the result path: invoke passes its argument to a_2.a, then returns the
 * value of TransportCardsActivity.onResultCallback for the held activity, with null as the second
 * argument.
 */
package com.yandex.payment.sdk.transportcards.ui;

import androidx.compose.foundation.gestures.a_2;

import kotlin.jvm.functions.Function1;

public final class ActivityResultCallback2 implements Function1 {
    public final TransportCardsActivity activity;

    public ActivityResultCallback2(TransportCardsActivity transportCardsActivity) {
        this.activity = transportCardsActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TransportCardsActivity transportCardsActivity = this.activity;
        a_2.a(obj);
        return TransportCardsActivity.onResultCallback(transportCardsActivity, null);
    }
}
