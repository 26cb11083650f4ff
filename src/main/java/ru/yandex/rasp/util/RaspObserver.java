/*
 * Callback for RaspObservable that receives the int code and Bundle passed to notifyObservers.
 */
package ru.yandex.rasp.util;

import android.os.Bundle;

public interface RaspObserver {

    void onChanged(int code, Bundle arg);
}
