// Stand-in for the Yandex Disk client library, which can't be had here: the Disk server is not
// there, so every request fails with an IOException.
package com.yandex.disk.client;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class TransportClient {
    private final Credentials credentials;
    private boolean closed;

    private TransportClient(Credentials credentials) {
        this.credentials = credentials;
    }

    public static TransportClient h(Context context, Credentials credentials) {
        return new TransportClient(credentials);
    }

    public void d(String path, File saveTo, long length, long fileSize, ProgressListener listener)
            throws IOException {
        if (closed) {
            throw new IOException("The client is closed");
        }
        if (listener != null && listener.isCancelled()) {
            throw new IOException("Download of " + path + " cancelled");
        }
        throw new IOException("The Disk server can't be reached to download " + path);
    }

    public void o() {
        closed = true;
    }
}
