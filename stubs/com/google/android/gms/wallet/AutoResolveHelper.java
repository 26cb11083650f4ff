// Stand-in for Google Pay (play-services-wallet), which can't be had here: Google Pay is absent,
// so no one is ready to pay and every payment request fails.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    static final String EXTRA_STATUS_CODE = "com.google.android.gms.common.api.AutoResolveHelper.status_code";
    static final String EXTRA_STATUS_MESSAGE = "com.google.android.gms.common.api.AutoResolveHelper.status_message";

    private AutoResolveHelper() {
    }

    /**
     * Hands the task's outcome to the activity's onActivityResult under requestCode once the task
     * completes: its payment data with RESULT_OK, or its status with RESULT_ERROR.
     */
    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode;
            if (done.isSuccessful() && done.getResult() != null) {
                data.putExtra(PaymentData.EXTRA_PAYMENT_DATA, done.getResult().toJson());
                resultCode = Activity.RESULT_OK;
            } else {
                Status status = statusOf(done.getException());
                data.putExtra(EXTRA_STATUS_CODE, status.getStatusCode());
                data.putExtra(EXTRA_STATUS_MESSAGE, status.getStatusMessage());
                resultCode = RESULT_ERROR;
            }
            try {
                activity.createPendingResult(requestCode, data,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE).send(resultCode);
            } catch (PendingIntent.CanceledException ignored) {
                // the activity is gone: no one waits for the result
            }
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_STATUS_CODE)) {
            return null;
        }
        return new Status(data.getIntExtra(EXTRA_STATUS_CODE, CommonStatusCodes.ERROR),
                data.getStringExtra(EXTRA_STATUS_MESSAGE));
    }

    static Status statusOf(Exception exception) {
        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            return new Status(apiException.getStatusCode(), apiException.getMessage());
        }
        return new Status(CommonStatusCodes.INTERNAL_ERROR,
                exception == null ? null : exception.getMessage());
    }
}
