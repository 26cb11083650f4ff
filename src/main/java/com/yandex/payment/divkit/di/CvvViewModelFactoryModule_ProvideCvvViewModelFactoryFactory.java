/*
 * Builds a CvvViewModelFactory by handing a PayByCardCoordinator, a FetchCvvConfirmUseCase, an
 * ActionReceiver, a PaymentApi and a ResourceProvider to CvvViewModelFactoryModule. A null module
 * result throws NullPointerException. Only the static method is present; DaggerCvvConfirmComponent
 * calls it directly with values it resolves itself.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.divkit.configuration.ActionReceiver;
import com.yandex.payment.divkit.cvv_confirm.CvvViewModelFactory;
import com.yandex.payment.divkit.resource.ResourceProvider;
import com.yandex.payment.divkit.usecases.FetchCvvConfirmUseCase;
import com.yandex.payment.sdk.core.PayByCardCoordinator;
import com.yandex.payment.sdk.core.PaymentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CvvViewModelFactoryModule_ProvideCvvViewModelFactoryFactory implements Factory<CvvViewModelFactory> {
    public static CvvViewModelFactory provideCvvViewModelFactory(
            CvvViewModelFactoryModule module,
            PayByCardCoordinator myCoordinator,
            FetchCvvConfirmUseCase cvvConfirmScreenUseCase,
            ActionReceiver actionReceiver,
            PaymentApi paymentApi,
            ResourceProvider resourceProvider
    ) {
        return Preconditions.checkNotNullFromProvides(module.provideCvvViewModelFactory(
                myCoordinator, cvvConfirmScreenUseCase, actionReceiver, paymentApi, resourceProvider
        ));
    }
}
