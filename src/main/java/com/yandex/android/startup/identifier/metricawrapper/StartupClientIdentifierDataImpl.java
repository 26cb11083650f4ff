/*
 * Holds an immutable identifier result. One constructor builds a success with error code 0, and
 * the other builds a failure whose identifiers are all null.
 */
package com.yandex.android.startup.identifier.metricawrapper;

import com.yandex.android.startup.identifier.StartupClientIdentifierData;

class StartupClientIdentifierDataImpl implements StartupClientIdentifierData {
    private final String deviceId;
    private final String uuid;
    private final String message;
    private final int errorCode;
    private final String deviceIdHash;

    public StartupClientIdentifierDataImpl(String deviceId, String uuid, String deviceIdHash) {
        this.deviceId = deviceId;
        this.uuid = uuid;
        this.deviceIdHash = deviceIdHash;
        errorCode = 0;
        message = "Identifiers received";
    }

    /**
     * Codes used in this package: 1 for network, 2 for parse error or timeout, and 100 for unknown
     * reasons or a failed wait.
     */
    public StartupClientIdentifierDataImpl(int errorCode, String message) {
        this.deviceId = null;
        this.uuid = null;
        this.deviceIdHash = null;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

}
