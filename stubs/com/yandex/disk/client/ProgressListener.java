// Stand-in for the Yandex Disk client library, which can't be had here.
package com.yandex.disk.client;

public interface ProgressListener {
    void updateProgress(long loaded, long total);

    boolean isCancelled();
}
