/*
 * Defines a per-URL download ban for worker threads: set up once with a Handler, ask whether a URL
 * is banned, or ban one. NO_OP never bans.
 */
package com.yandex.images;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

@WorkerThread
interface ImageDownloadBanhammer {

    /**
     * Default banhammer implementation which does nothing. Used when no banning is necessary.
     */
    ImageDownloadBanhammer NO_OP = new ImageDownloadBanhammer() {
        @Override
        public void initialize(@NonNull final Handler handler) {
            // no-op
        }

        @Override
        public boolean isBanned(@NonNull final String url) {
            // Every URL is reported as allowed, so callers using NO_OP never skip a download.
            return false;
        }

        @Override
        public void ban(@NonNull final String url) {
            // no-op
        }
    };

    void initialize(@NonNull final Handler handler);

    boolean isBanned(@NonNull final String url);

    void ban(@NonNull final String url);
}
