// Stand-in for Google Pay (play-services-wallet), which can't be had here: Google Pay is absent,
// so no one is ready to pay and every payment request fails.
package com.google.android.gms.wallet.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.PaymentData;

public final class TaskResultContracts {
    private TaskResultContracts() {
    }

    /**
     * A completed task is answered at once, without starting an activity: its payment data with
     * SUCCESS, or the status of its failure.
     */
    public static class GetPaymentDataResult
            extends ActivityResultContract<Task<PaymentData>, ApiTaskResult<PaymentData>> {

        @Override
        public Intent createIntent(Context context, Task<PaymentData> input) {
            return new Intent();
        }

        @Override
        public SynchronousResult<ApiTaskResult<PaymentData>> getSynchronousResult(
                Context context, Task<PaymentData> input) {
            if (!input.isComplete()) {
                return new SynchronousResult<>(new ApiTaskResult<>(null,
                        new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available")));
            }
            if (input.isSuccessful()) {
                return new SynchronousResult<>(new ApiTaskResult<>(input.getResult(),
                        new Status(CommonStatusCodes.SUCCESS)));
            }
            Exception exception = input.getException();
            Status status = exception instanceof ApiException
                    ? ((ApiException) exception).getStatus()
                    : new Status(CommonStatusCodes.INTERNAL_ERROR,
                            exception == null ? null : exception.getMessage());
            return new SynchronousResult<>(new ApiTaskResult<>(null, status));
        }

        @Override
        public ApiTaskResult<PaymentData> parseResult(int resultCode, Intent intent) {
            Status status = resultCode == Activity.RESULT_OK
                    ? new Status(CommonStatusCodes.SUCCESS)
                    : new Status(CommonStatusCodes.CANCELED);
            PaymentData data = intent == null ? null : PaymentData.getFromIntent(intent);
            return new ApiTaskResult<>(data, status);
        }
    }
}
