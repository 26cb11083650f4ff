// Stand-in for Google Pay (play-services-wallet), which can't be had here: Google Pay is absent,
// so no one is ready to pay and every payment request fails.
package com.google.android.gms.wallet.contract;

import com.google.android.gms.common.api.Status;

public class ApiTaskResult<T> {
    private final T result;
    private final Status status;

    public ApiTaskResult(T result, Status status) {
        this.result = result;
        this.status = status;
    }

    public T getResult() {
        return result;
    }

    public Status getStatus() {
        return status;
    }
}
