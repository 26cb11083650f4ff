// Stand-in for the startup identifier client, which can't be had here.
package com.yandex.android.startup.identifier;

public interface StartupClientIdentifierDataCallback {
    void onResult(StartupClientIdentifierData data);
}
