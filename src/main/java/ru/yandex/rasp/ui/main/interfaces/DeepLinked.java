/*
 * Contract for receiving deep-link arguments packed in a Bundle.
 */
package ru.yandex.rasp.ui.main.interfaces;

import android.os.Bundle;

public interface DeepLinked {
    void handleDeepLink(Bundle bundle);
}
