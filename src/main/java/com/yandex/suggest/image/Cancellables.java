/*
 * Wraps a reactive subscription as a cancellable, and provides a shared no-op cancellable.
 * Cancelling the wrapper first cancels the subscription, then cancels and resets the interrupt
 * executor if one was given.
 */
package com.yandex.suggest.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.searchlib.reactive.InterruptExecutor;
import com.yandex.searchlib.reactive.Subscription;

public final class Cancellables {

    @NonNull
    public static Cancellable create(@NonNull final Subscription subscription,
                                     @Nullable final InterruptExecutor interruptExecutor) {
        return new CancellableSubscription(subscription, interruptExecutor);
    }

    /**
     * Shared no-op instance for callers with nothing to cancel; it holds no state, so it can be
     * reused freely.
     */
    @NonNull
    public static final Cancellable EMPTY = new Cancellable() {
        @Override
        public void cancel() {
            // ничего не делает
        }
    };

    private static class CancellableSubscription implements Cancellable {

        @NonNull
        private final Subscription mSubscription;

        @Nullable
        private final InterruptExecutor mInterruptExecutor;

        /*package*/ CancellableSubscription(@NonNull final Subscription subscription,
                                            @Nullable final InterruptExecutor interruptExecutor) {
            mSubscription = subscription;
            mInterruptExecutor = interruptExecutor;
        }

        @Override
        public void cancel() {
            mSubscription.cancel();

            // The executor is optional, so a wrapper built with null only cancels the
            // subscription.
            if (mInterruptExecutor != null) {
                mInterruptExecutor.cancelAndReset();
            }
        }
    }
}
