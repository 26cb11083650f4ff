// Stand-in for Huawei Mobile Services, which can't be had here: the services report themselves absent.
package com.huawei.hmf.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> fromResult(final TResult result) {
        return new Task<TResult>() {
            @Override public boolean isComplete() { return true; }
            @Override public boolean isSuccessful() { return true; }
            @Override public boolean isCanceled() { return false; }
            @Override public TResult getResult() { return result; }
            @Override public Exception getException() { return null; }
        };
    }

    public static <TResult> Task<TResult> fromException(final Exception exception) {
        return new Task<TResult>() {
            @Override public boolean isComplete() { return true; }
            @Override public boolean isSuccessful() { return false; }
            @Override public boolean isCanceled() { return false; }
            @Override public TResult getResult() { throw new IllegalStateException(exception); }
            @Override public Exception getException() { return exception; }
        };
    }
}
