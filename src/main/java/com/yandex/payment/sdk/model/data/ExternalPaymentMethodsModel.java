package com.yandex.payment.sdk.model.data;

import androidx.annotation.NonNull;

import com.yandex.payment.sdk.core.data.PaymentMethod;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A model that delivers external payment methods to a callback.
 */
public interface ExternalPaymentMethodsModel {

    /**
     * The methods are handed to callback rather than returned. The callback's Unit result carries
     * nothing.
     */
    void fetchPaymentMethods(@NonNull Function1<? super List<? extends PaymentMethod>, Unit> callback);
}
