// Stand-in for the startup identifier client, which can't be had here.
package com.yandex.android.startup.identifier;

public interface StartupClientIdentifierData {
    String getDeviceId();

    String getUuid();
}
