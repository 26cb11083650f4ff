/*
 * ResultReceiver that forwards each delivered result to a settable Receiver callback after the
 * base handling. Results that arrive while no callback is set are dropped, and the Handler passed
 * in decides the thread on which delivery runs.
 */
package ru.yandex.rasp.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class RaspResultReceiver extends ResultReceiver {

    private Receiver receiver;

    public RaspResultReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    public interface Receiver {
        void onResult(int resultCode, Bundle resultData);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        if (receiver != null) {
            receiver.onResult(resultCode, resultData);
        }
    }
}
