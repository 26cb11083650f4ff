/*
 * Runs a Runnable on the next Choreographer frame and ignores the frame time.
 * Choreographer.getInstance() is per thread and needs a Looper on the calling thread, and the
 * runnable runs on that same thread.
 */
package com.yandex.pulse.mvi.utils;

import android.view.Choreographer;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public abstract class FrameCallbackCompat {
    @RequiresApi(16)
    private static abstract class Api16Helper {
        public static void postFrame(@NonNull final Runnable runnable) {
            Choreographer choreographer = Choreographer.getInstance();
            choreographer.postFrameCallback(frameTimeNanos -> runOnFrame(runnable, frameTimeNanos));
        }

        @SuppressWarnings({"unused"})
        private static void runOnFrame(@NonNull final Runnable runnable, long frameTimeNanos) {
            runnable.run();
        }
    }
    public static void postOnNextFrame(@NonNull Runnable runnable) {
        Api16Helper.postFrame(runnable);
    }
}
