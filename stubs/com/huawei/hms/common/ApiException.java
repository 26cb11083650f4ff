// Stand-in for Huawei Mobile Services, which can't be had here: the services report themselves absent.
package com.huawei.hms.common;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** The failure every stand-in client answers with. */
    public static ApiException servicesMissing() {
        return new ApiException(com.huawei.hms.api.ConnectionResult.SERVICE_MISSING, "Huawei Mobile Services are absent");
    }
}
