/*
 * Holds the install type read from the config reply and tells which raw install-type strings count
 * as valid.
 */
package ru.yandex.searchlib.config;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.network.Response;

public class ConfigResponse implements Response {
    @NonNull
    private final String installType;

    public ConfigResponse(@NonNull String installType) {
        this.installType = installType;
    }

    public static boolean isValidInstallType(final String raw) {
        // raw must be non-null, because a switch on a null string throws NullPointerException;
        // letter case must match exactly.
        switch (raw) {
            case "optin":
            case "optout":
                return true;
            default:
                return false;
        }
    }

    @NonNull
    public String getInstallType() {
        return installType;
    }
}
