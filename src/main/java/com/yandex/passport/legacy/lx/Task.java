package com.yandex.passport.legacy.lx;

import java.util.concurrent.Callable;

/**
 * This class' purpose is to encapsulate some action return value and possibly side effects
 * to be performed on another thread, it may be an http request, load from db, etc.
 * <p/>
 * User can build a sequence of tasks using {@link #map(com.yandex.passport.legacy.lx.Func1)},
 * {@link #peek} or {@link #flatMap(com.yandex.passport.legacy.lx.Func1)} methods. In order
 * to convert this Task to AsynchronousTask use {@link #async()} method. The difference between
 * these two tasks is that AsynchronousTask will perform computation on another thread.
 * UI subscription
 * ({@link com.yandex.passport.legacy.lx.AsynchronousTask#subscribe(Action1, Action1)}) script
 * ensures that onSuccess and onError methods will be called on the main thread.
 *
 * @param <T> the result type of this task
 */
public abstract class Task<T> {
    /**
     * The task this one was derived from by map, peek or flatMap, or null for a root. cancel walks
     * up this chain.
     */
    private final Task parent;
    private volatile boolean cancelled;

    Task(Task parent) {
        this.parent = parent;
    }

    /**
     * Checked exceptions from the callable are rethrown unchanged, without wrapping.
     */
    public static <T> Task<T> fromCallable(final Callable<T> callable) {
        return new Task<T>(null) {
            @Override
            public T compute() {
                try {
                    return callable.call();
                } catch (Throwable t) {
                    throw rethrowUnchecked(t);
                }
            }

            // The unchecked cast to E lets a checked throwable escape without a throws clause. The
            // return type only lets callers write "throw"; it never returns.
            private  <E extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws E {
                throw (E) throwable;
            }
        };

    }

    /**
     * Any exception from the runnable is rethrown on the main thread wrapped in
     * IllegalStateException, unless the returned canceller was cancelled first.
     */
    public static Canceller runAsync(final Runnable runnable) {
        return fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                runnable.run();
                return null;
            }
        }).async().subscribe(Task::ignoreResult, Task::rethrowError);
    }

    private static void ignoreResult(Void v) {
    }

    private static void rethrowError(Throwable e) {
        throw new IllegalStateException(e);
    }

    /**
     * Transform current Task to {@link com.yandex.passport.legacy.lx.AsynchronousTask}, which
     * is able to perform computation on another thread.
     * @return the asynchronous task wrapping this task
     */
    public AsynchronousTask<T> async() {
        return new AsynchronousTask<>(this);
    }
    /**
     * Should be called in order to cancel this task. As a result, execution of this Task
     * and all parent Tasks are stopped.
     */
    protected boolean cancel() {
        // Marks this task and every ancestor. In this class the result is always true.
        cancelled = true;
        if (parent != null) {
            return parent.cancel();
        }
        return true;
    }

    /**
     * Inside subscribe this exception reaches onError like any failure, but the post is dropped
     * once the canceller is cancelled.
     */
    protected void checkCancelled() {
        if (isCancelled()) {
            throw new TaskCancelledException();
        }
    }
    /**
     * The main method of the task. {@link #compute()} method encapsulates all required actions
     * and produces the result of this task.
     * @return return value of this task.
     */
    public abstract T compute();

    /**
     * When result of this task is available, allows some action to be performed, for example
     * some intermediate results caching, posting some event on event Bus etc.
     *
     * @param action - action to be performed with task result
     * @return instance of a new {@link com.yandex.passport.legacy.lx.Task}.
     */
    public Task<T> peek(final Action1<T> action) {
        return new Task<T>(this) {
            @Override
            public T compute() {
                // The parent runs first. The checks before and after the action stop the chain as
                // soon as cancellation is seen.
                T resultValue = Task.this.compute();
                checkCancelled();
                action.call(resultValue);
                checkCancelled();
                return resultValue;
            }
        };
    }

    /**
     * Allows a sequence of Tasks to be performed: the task produced by {@code func} from the
     * result of this task is computed next, and its result becomes the result of the new task.
     */
    public <R> Task<R> flatMap(final Func1<Task<R>, T> func) {
        return new Task<R>(this) {
            @Override
            public R compute() {
                // The task returned by func runs on the same thread. It is not linked as a parent,
                // so cancelling this task does not set its flag.
                T resultValue = Task.this.compute();
                checkCancelled();
                Task<R> resultTask = func.call(resultValue);
                checkCancelled();
                return resultTask.compute();
            }
        };
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Like peek, but func's return value, which may be null, replaces the result.
     */
    public <R> Task<R> map(final Func1<R, T> func) {
        return new Task<R>(this) {
            @Override
            public R compute() {
                T resultValue = Task.this.compute();
                checkCancelled();
                R mappedValue = func.call(resultValue);
                checkCancelled();
                return mappedValue;
            }
        };
    }

    private static class TaskCancelledException extends RuntimeException {

    }
}
