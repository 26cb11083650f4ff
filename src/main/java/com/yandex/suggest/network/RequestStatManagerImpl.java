/*
 * Tracks in-flight network requests and sends their lifecycle to listeners by turning every call
 * into a Handler message. Public methods only post a message carrying a listener or event.
 * MessagesHandler applies it on its looper, so the listener list and the pending-event map are
 * touched from one thread and take no locks. Started events are kept by id until a finish removes
 * them, or until an unsubscribe reports every pending request and clears the map.
 */
package com.yandex.suggest.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.yandex.searchlib.network2.RequestStat;
import com.yandex.suggest.helpers.BaseHandlerWrapper;
import com.yandex.suggest.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestStatManagerImpl
        extends BaseHandlerWrapper<RequestStatManagerImpl.MessagesHandler>
        implements RequestStatManager {

    private static final String TAG = "[SSDK:RequestStatManagerImpl]";

    private static final int MESSAGE_ADD_LISTENER = 1;
    private static final int MESSAGE_REMOVE_LISTENER = 2;
    private static final int MESSAGE_REQUEST_STARTED = 3;
    private static final int MESSAGE_REQUEST_FINISHED = 4;
    private static final int MESSAGE_ON_REQUEST_UNSUBSCRIBED = 5;

    /**
     * Shared across threads, so ids are drawn atomically. The first id is 1, and past
     * Integer.MAX_VALUE the ids wrap to negative values.
     */
    final @NonNull AtomicInteger requestIdCounter = new AtomicInteger(0);

    @UiThread
    public void addRequestStatListener(@NonNull final RequestStatListener listener){
        postMessage("addRequestStatListener", MESSAGE_ADD_LISTENER, listener);
    }

    @UiThread
    public void removeRequestStatListener(@Nullable final RequestStatListener listener) {
        postMessage("removeRequestStatListener", MESSAGE_REMOVE_LISTENER, listener);
    }

    @UiThread
    public void unsubscribeRequests() {
        postMessage("requestsUnsubscribed", MESSAGE_ON_REQUEST_UNSUBSCRIBED, null);
    }

    /**
     * methodName is used only in the debug line, which records whether sendMessage accepted the
     * message.
     */
    private void postMessage(final @NonNull String methodName, final int what,
                             final @Nullable Object eventObject) {
        final Message msg = handler.obtainMessage(what, eventObject);
        final boolean postResult = handler.sendMessage(msg);
        if (Log.isEnabled()) {
            Log.debug(TAG, methodName + " sent " + postResult + " message " + eventObject);
        }
    }

    @WorkerThread
    @Override
    public int startRequest(final @NonNull String sourceType) {
        // Messages sent from one thread are handled in send order, so this start is processed
        // before a finish that the same thread posts later.
        final int requestId = requestIdCounter.incrementAndGet();
        postMessage("requestStarted", MESSAGE_REQUEST_STARTED,
                new RequestStatEvent(sourceType, requestId));
        return requestId;
    }

    @WorkerThread
    @Override
    public void finishRequest(final @NonNull String sourceType, final int requestId,
                              final @NonNull RequestStat requestStat) {
        postMessage("requestFinished", MESSAGE_REQUEST_FINISHED,
                new RequestFinishedStatEvent(sourceType, requestId, requestStat));
    }

    @Override
    protected @NonNull MessagesHandler createHandler(final @NonNull Looper looper) {
        return new MessagesHandler(looper);
    }

    /**
     * Owns all mutable state. Each case in the switch casts msg.obj to the type its sender posted,
     * so what codes and object types must stay paired.
     */
    static class MessagesHandler extends Handler {

        final @NonNull List<RequestStatListener> listeners = new ArrayList<>();
        /**
         * Pending started events keyed by request id. 100 is only the initial capacity, and a
         * repeated id would replace the earlier event.
         */
        final @NonNull SparseArray<RequestStatEvent> events = new SparseArray<>(100);

        public MessagesHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull final Message msg) {
            if (Log.isEnabled()) {
                Log.debug(TAG, "handleMessage " + msg.what + " msg " + msg + " thread "
                        + Thread.currentThread().getName());
            }
            switch (msg.what) {
                case MESSAGE_ADD_LISTENER:
                    // A listener added twice is notified twice per event. ArrayList.remove drops
                    // only its first occurrence.
                    listeners.add((RequestStatListener) msg.obj);
                    break;

                case MESSAGE_REMOVE_LISTENER:
                    listeners.remove((RequestStatListener) msg.obj);
                    break;

                case MESSAGE_REQUEST_STARTED:
                    events.put(((RequestStatEvent)msg.obj).requestId, ((RequestStatEvent) msg.obj));
                    for (RequestStatListener listener : listeners) {
                        // One throwing listener is logged and skipped, and the rest still receive
                        // the event.
                        try {
                            listener.onRequestStarted((RequestStatEvent) msg.obj);
                        } catch (Exception e) {
                            reportListenerError(msg, listener, e, 1);
                        }
                    }
                    break;

                case MESSAGE_REQUEST_FINISHED:
                    // Deleting an id that was never stored, or was already cleared by an
                    // unsubscribe, changes nothing, but listeners are still told the request
                    // finished.
                    events.delete(((RequestStatEvent)msg.obj).requestId);
                    for (RequestStatListener listener : listeners) {
                        try {
                            listener.onRequestFinished((RequestFinishedStatEvent) msg.obj);
                        } catch (Exception e) {
                            reportListenerError(msg, listener, e, 2);
                        }
                    }
                    break;

                case MESSAGE_ON_REQUEST_UNSUBSCRIBED:
                    final int size = events.size();
                    for (int i = 0; i < size; i++) {
                        RequestStatEvent event = events.valueAt(i);
                        // Listeners get a fresh RequestStatEvent holding only source type and id,
                        // even when the stored event is a subclass.
                        RequestStatEvent newEvent = new RequestStatEvent(event.sourceType, event.requestId);
                        for (RequestStatListener listener : listeners) {
                            try {
                                listener.onRequestUnsubscribed(newEvent);
                            } catch (Exception e) {
                                reportListenerError(msg, listener, e, 3);
                            }
                        }
                    }
                    // After the clear, a second unsubscribe reports nothing until new requests
                    // start.
                    events.clear();

                    break;
            }
        }

        /**
         * eventType names the callback that threw: 1 started, 2 finished, 3 unsubscribed.
         */
        public void reportListenerError(final @NonNull Message msg,
                                        final @NonNull RequestStatListener listener,
                                        @NonNull Exception e, final int eventType) {
            if (Log.isEnabled()) {
                Log.warn(TAG, String.format("Stat even sent fail. EventType: %s Event: %s Listener: %s",
                        eventType, msg.obj, listener), e);
            }
        }
    }
}
