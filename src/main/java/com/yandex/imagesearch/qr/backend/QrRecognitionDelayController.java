/*
 * Throttles decoding of camera frames. After a decoded barcode every frame is skipped for 7.5
 * seconds; after a miss or error the next four frames are skipped. The recognizer asks shouldSkip
 * before each frame and reports each decode outcome through onResult.
 */
package com.yandex.imagesearch.qr.backend;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.Result;
import com.yandex.alicekit.core.utils.Clock;

import java.util.concurrent.TimeUnit;

class QrRecognitionDelayController {
    /**
     * 7000 ms plus 500 ms, so 7500 ms.
     */
    private static final long DELAY_MILLIS = TimeUnit.SECONDS.toMillis(7) + TimeUnit.SECONDS.toMillis(1) / 2;

    @NonNull
    private final Clock clock;
    private long deadline = -1;
    /**
     * Frames still to skip after a miss; set to 4 and counted down by shouldSkip.
     */
    private int skipsRemaining = 0;

    QrRecognitionDelayController(@NonNull Clock clock) {
        this.clock = clock;
    }

    private void skipFrames() {
        skipsRemaining = 4;
    }

    private void startDelay() {
        deadline = clock.getCurrentTimeMillis() + DELAY_MILLIS;
    }

    void onResult(@Nullable Result result) {
        if (result == null) {
            skipFrames();
        } else {
            startDelay();
        }
    }

    boolean shouldSkip() {
        // A deadline of -1 means no pause; the timed pause is checked before the frame count, and
        // the deadline is reset once it has passed.
        if (deadline > 0) {
            boolean skip = clock.getCurrentTimeMillis() < deadline;
            if (!skip) {
                deadline = -1;
            }
            return skip;
        }
        if (skipsRemaining > 0) {
            skipsRemaining--;
            return true;
        }

        return false;
    }
}
